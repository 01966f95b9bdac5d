/*
 * Compound view that shows one of four info panels about bilingual or Adobe classes and exposes a
 * bilingual on/off switch. The two-argument constructor inflates the layout, binds the child views
 * and selects the switch panel. Callers then pick a panel with setType, read or set the switch,
 * and register a listener for its changes. setBilingualScheduleTips fills the text inside the
 * no-bilingual panel.
 */
package com.ef.evc2015.gl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.ef.evc2015.R;
import com.ef.evc2015.blurb.BlurbEnum;
import com.ef.evc2015.blurb.BlurbService;

public class BilingualAndAdobeInfoView extends RelativeLayout {
    /**
     * Each constant maps to exactly one child view in setType, and only that view stays visible.
     */
    public enum Type {
        SwitchBilingual,
        NoBilingual,
        OnlyBilingual,
        AdobeOnly
    }

    ViewGroup switchLayout;
    Switch bilingualSwitch;
    ViewGroup noBilingualLayout;
    TextView bilingualScheduleTips;
    TextView onlyBilingualText;
    TextView adobeClassText;

    /**
     * The AttributeSet constructor inflates the layout and binds the views that every method
     * below relies on; this constructor delegates to it.
     */
    public BilingualAndAdobeInfoView(Context context) {
        this(context, null);
    }

    public boolean isBilingualSwitchOn() {
        return bilingualSwitch.isChecked();
    }

    /**
     * Puts the GL_NO_BILINGUAL_CLASSES_DESC blurb first and the given tips on the next line. A
     * missing blurb becomes an empty string, so tips "Mon 10:00" with no blurb give "\nMon 10:00".
     */
    public void setBilingualScheduleTips(String tips) {
        String rootTips = BlurbService.getInstance().getString(BlurbEnum.GL_NO_BILINGUAL_CLASSES_DESC);
        if(rootTips == null) {
            rootTips = "";
        }
        rootTips = rootTips + "\n" + tips;
        bilingualScheduleTips.setText(rootTips);
    }

    public void setBilingualSwitch(boolean on) {
        // setChecked also fires any listener registered through
        // setOnBilingualSwitchChangedListener when the checked state actually changes.
        bilingualSwitch.setChecked(on);
    }

    public void setOnBilingualSwitchChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        bilingualSwitch.setOnCheckedChangeListener(listener);
    }

    /**
     * GONE rather than INVISIBLE, so hidden panels take no layout space. Exactly one of the four
     * views stays VISIBLE for any non-null type, and a null type hides all four.
     */
    public void setType(Type type) {
        switchLayout.setVisibility(type == Type.SwitchBilingual ? View.VISIBLE : View.GONE);
        noBilingualLayout.setVisibility(type == Type.NoBilingual ? View.VISIBLE : View.GONE);
        onlyBilingualText.setVisibility(type == Type.OnlyBilingual ? View.VISIBLE : View.GONE);
        adobeClassText.setVisibility(type == Type.AdobeOnly ? View.VISIBLE : View.GONE);
    }

    public BilingualAndAdobeInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_gl_bilingual_info, this);

        switchLayout = (ViewGroup) findViewById(R.id.layout_bilingual_switch);
        bilingualSwitch = (Switch) findViewById(R.id.switch_bilingual);
        noBilingualLayout = (ViewGroup) findViewById(R.id.layout_no_bilingual_class);
        bilingualScheduleTips = (TextView) findViewById(R.id.tv_bilingual_schedule_tips);
        onlyBilingualText = (TextView) findViewById(R.id.tv_only_bilingual_class);
        adobeClassText = (TextView) findViewById(R.id.tv_is_adobe_class);

        // Starts in the switch state, so a view never given a type shows the bilingual switch.
        setType(Type.SwitchBilingual);
    }
}
