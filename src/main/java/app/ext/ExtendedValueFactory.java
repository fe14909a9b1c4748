/*
 * Subtype of BaseValueFactory that declares no methods of its own.
 */
package app.ext;

import app.base.BaseValueFactory;

public interface ExtendedValueFactory extends BaseValueFactory {}
