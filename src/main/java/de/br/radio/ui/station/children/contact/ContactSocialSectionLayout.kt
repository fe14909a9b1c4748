/*
 * Shows a list of ContactSocialEntry items as a flexbox, with one inflated ContactDetailBinding
 * view per entry.
 */
package de.br.radio.ui.station.children.contact

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.flexbox.FlexboxLayout
import app.binding.ContactDetailBinding

class ContactSocialSectionLayout(context: Context, attrs: AttributeSet?) : FlexboxLayout(context, attrs) {

    fun setModel(items: List<ContactSocialEntry>) {
        // Clearing first makes each call replace the rows rather than append to them; an empty
        // list leaves the layout empty.
        removeAllViews()

        items.forEach { entry ->
            val binding = ContactDetailBinding.inflate(LayoutInflater.from(context), this, false)
            binding.setContact(entry)
            addView(binding.root)
        }
    }
}
