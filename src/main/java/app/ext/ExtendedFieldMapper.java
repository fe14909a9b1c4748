/*
 * Subtype of BaseFieldMapper that declares no methods of its own.
 */
package app.ext;

import app.base.BaseFieldMapper;

public interface ExtendedFieldMapper extends BaseFieldMapper {}
