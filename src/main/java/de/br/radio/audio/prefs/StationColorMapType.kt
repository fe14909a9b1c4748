package de.br.radio.audio.prefs

import com.google.gson.reflect.TypeToken

/** The type of the stored station-colour map: station id to colour. */
class StationColorMapType : TypeToken<Map<String, Int>>()
