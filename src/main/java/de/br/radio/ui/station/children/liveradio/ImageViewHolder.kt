package de.br.radio.ui.station.children.liveradio

import android.view.View

import de.br.radio.R
import de.br.radio.ui.common.image.UrlImageView

/**
 * Holds the item root and its highlight image, looked up once when the holder is created.
 */
class ImageViewHolder(val itemView: View) {

    val root: View = itemView

    val image: UrlImageView = itemView.findViewById(R.id.highlight_image)
}
