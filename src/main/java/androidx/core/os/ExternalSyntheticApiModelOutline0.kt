/*
 * Static helpers that cast untyped objects to platform callback and listener types, create a
 * WindowInsets.Builder, expose the GNSS measurements callback class, and forward status and
 * measurement events to a given GNSS callback.
 */
package androidx.core.os

import android.graphics.ImageDecoder
import android.location.GnssMeasurementsEvent
import android.os.OutcomeReceiver
import android.view.WindowInsets

object ExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun asImageDecoderOnHeaderDecodedListener(o: Any?): ImageDecoder.OnHeaderDecodedListener? {
        // A null argument returns null, while any non-null object of another type throws
        // ClassCastException; the two casts below behave the same way.
        return o as ImageDecoder.OnHeaderDecodedListener?
    }

    @JvmStatic
    fun asGnssMeasurementsCallback(o: Any?): GnssMeasurementsEvent.Callback? {
        return o as GnssMeasurementsEvent.Callback?
    }

    @JvmStatic
    fun asOutcomeReceiver(o: Any?): OutcomeReceiver<*, *>? {
        return o as OutcomeReceiver<*, *>?
    }

    @JvmStatic
    fun newWindowInsetsBuilder(): WindowInsets.Builder {
        return WindowInsets.Builder()
    }

    @JvmStatic
    fun gnssMeasurementsCallbackClass(): Class<*> {
        return GnssMeasurementsEvent.Callback::class.java
    }

    @JvmStatic
    fun gnssCallbackOnStatusChanged(callback: GnssMeasurementsEvent.Callback, status: Int) {
        callback.onStatusChanged(status);
    }

    @JvmStatic
    fun gnssCallbackOnMeasurementsReceived(
        callback: GnssMeasurementsEvent.Callback,
        event: GnssMeasurementsEvent?,
    ) {
        // A null event is passed on unchanged, so the callback must handle it.
        callback.onGnssMeasurementsReceived(event);
    }
}
