/*
 * Callback that passes a response to the view model's populateItems only when the response is
 * non-null and its status is SUCCESS; it drops all other statuses.
 */
package de.br.radio.ui.overview

import de.br.radio.data.api.Resource
import de.br.radio.data.api.Status
import kotlin.jvm.internal.Lambda

internal class OverviewViewModelOnResponse(private val viewModel: OverviewViewModel) :
    Lambda<Unit>(1), (Resource<*>?) -> Unit {
    override fun invoke(value: Resource<*>?) {
        if (value != null && value.status === Status.SUCCESS) {
            viewModel.populateItems(value)
        }
    }
}
