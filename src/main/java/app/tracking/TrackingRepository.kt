package app.tracking

import de.br.radio.tracking.data.source.impl.AppInstanceIdSource

/** The app-instance id, as a LiveData that gets each id the analytics source reports. */
class TrackingRepository(val instanceId: AppInstanceIdSource)
