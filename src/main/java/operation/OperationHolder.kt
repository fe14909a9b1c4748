package operation

import android.content.Context
import com.apollographql.apollo.api.j_2
import com.apollographql.apollo.api.t_2

class OperationHolder {
  @JvmField
  var useHttpGetMethodForQueries: Boolean = false
  @JvmField
  var requestHeaders: Any? = null
  @JvmField
  val operation: Any
  @JvmField
  var cacheHeaders: Any? = null
  @JvmField
  var cacheKeyBuilder: Any? = null
  @JvmField
  var httpRequest: Any? = null
  @JvmField
  var executionContext: Any? = null

  /**
   * operation holds either this t_2 or, from the other constructor, the Context, so callers must
   * cast accordingly.
   */
  constructor(operation: t_2) {
    this.operation = operation
    executionContext = j_2.a
  }

  /**
   * The Context form fills the cache and builder defaults; executionContext stays null here.
   */
  constructor(context: Context) {
    operation = context
    cacheHeaders = OperationDefaults.DEFAULT
    cacheKeyBuilder = ContextDefaults.PRIMARY
    httpRequest = ContextDefaults.SECONDARY
  }
}
