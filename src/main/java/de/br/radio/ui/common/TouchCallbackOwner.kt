package de.br.radio.ui.common

import androidx.fragment.app.Fragment

/** The screen whose list rows are dragged to reorder them (the overview, the station sort list). */
typealias TouchCallbackOwner = Fragment
