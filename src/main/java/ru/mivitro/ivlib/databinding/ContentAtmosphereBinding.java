/*
 * Gives typed fields for the views of the atmosphere content layout, found by id under a
 * ScrollView root. bind casts the given view to ScrollView, and the private constructor looks up
 * each field once. Each field then holds whatever findViewById returned at bind time, so an id
 * missing from that tree leaves its field null instead of failing. Callers inflate the layout
 * first, then call bind, then read the fields and getRoot.
 */
package ru.mivitro.ivlib.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ru.mivitro.ivlib.R;
import ru.mivitro.ivlib.component.setter.FloatSetter;
import ru.mivitro.ivlib.component.setter.MultiSetter;

/**
 * View binding of layout/content_atmosphere.xml (written by hand: no binding generator here).
 */
public final class ContentAtmosphereBinding {
    /**
     * The view handed to bind; every lookup below searches only under it.
     */
    private final ScrollView rootView;
    public final LinearLayout llSensorTemperature;
    public final LinearLayout llSensorPressure;
    public final LinearLayout llSensorHumidity;
    public final TextView tvSensorTitleTemperature;
    public final TextView tvSensorTitlePressure;
    public final TextView tvSensorTitleHumidity;
    public final TextView tvSensorTemperature;
    public final TextView tvSensorPressure;
    public final TextView tvSensorHumidity;
    public final Button btSensorTemperature;
    public final Button btSensorPressure;
    public final Button btSensorHumidity;
    public final TextView tvManualTemperature;
    public final TextView tvManualPressure;
    public final TextView tvManualHumidate;
    /**
     * fsTemperature and fsPressure are typed FloatSetter and fsHumidate MultiSetter, so a view of
     * another class at those ids makes the assignment in the constructor throw ClassCastException.
     */
    public final FloatSetter fsTemperature;
    public final FloatSetter fsPressure;
    public final MultiSetter fsHumidate;

    /**
     * Private, so instances come only from bind. Each lookup runs once here, and views added to or
     * removed from the tree later are not reflected in the fields.
     */
    private ContentAtmosphereBinding(ScrollView rootView) {
        this.rootView = rootView;
        llSensorTemperature = rootView.findViewById(R.id.llSensorTemperature);
        llSensorPressure = rootView.findViewById(R.id.llSensorPressure);
        llSensorHumidity = rootView.findViewById(R.id.llSensorHumidity);
        tvSensorTitleTemperature = rootView.findViewById(R.id.tvSensorTitleTemperature);
        tvSensorTitlePressure = rootView.findViewById(R.id.tvSensorTitlePressure);
        tvSensorTitleHumidity = rootView.findViewById(R.id.tvSensorTitleHumidity);
        tvSensorTemperature = rootView.findViewById(R.id.tvSensorTemperature);
        tvSensorPressure = rootView.findViewById(R.id.tvSensorPressure);
        tvSensorHumidity = rootView.findViewById(R.id.tvSensorHumidity);
        btSensorTemperature = rootView.findViewById(R.id.btSensorTemperature);
        btSensorPressure = rootView.findViewById(R.id.btSensorPressure);
        btSensorHumidity = rootView.findViewById(R.id.btSensorHumidity);
        tvManualTemperature = rootView.findViewById(R.id.tvManualTemperature);
        tvManualPressure = rootView.findViewById(R.id.tvManualPressure);
        tvManualHumidate = rootView.findViewById(R.id.tvManualHumidate);
        fsTemperature = rootView.findViewById(R.id.fsTemperature);
        fsPressure = rootView.findViewById(R.id.fsPressure);
        fsHumidate = rootView.findViewById(R.id.fsHumidate);
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * A root that is not a ScrollView throws ClassCastException here. A null root passes the cast
     * and then fails with NullPointerException on the constructor's first lookup.
     */
    public static ContentAtmosphereBinding bind(View rootView) {
        return new ContentAtmosphereBinding((ScrollView) rootView);
    }
}
