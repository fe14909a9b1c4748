package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import de.br.radio.viewmodel.BaseViewModel

/** Pull-to-refresh reloads the screen's data through its view model. */
class SwipeRefreshListener(private val viewModel: BaseViewModel) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        viewModel.refresh()
    }
}
