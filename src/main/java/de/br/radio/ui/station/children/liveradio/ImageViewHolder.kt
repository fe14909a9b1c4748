/*
 * Keeps a row view and its highlight image, found once at construction; requireViewById throws
 * when that id is absent.
 */
package de.br.radio.ui.station.children.liveradio

import android.view.View
import androidx.core.view.ViewCompat

import de.br.radio.R
import de.br.radio.ui.common.image.UrlImageView

class ImageViewHolder(val itemView: View) {

    val root: View = itemView

    val image: UrlImageView = ViewCompat.requireViewById(itemView, R.id.highlight_image)
}
