/*
 * Base for switchable panels that hold a list of Panel objects and an index into it, letting
 * subclasses track which panel is current.
 */
package momo.talvetra.com.inputpanel.base;

import android.content.Context;
import android.util.AttributeSet;

import cn.dreamtobe.kpswitch.widget.CommonSwitchPanelFrameLayout;

import java.util.ArrayList;

import panel.base.Panel;

public abstract class BaseInputPanel extends CommonSwitchPanelFrameLayout{
    public ArrayList<Panel> panels = new ArrayList<>();
    public int currentIndex = 0;

    public Panel getCurrentPanel(){
        // Returns null for a null or empty list. currentIndex is not bounds-checked, so it must
        // stay below panels.size() or get throws IndexOutOfBoundsException.
        if (panels != null && panels.size() > 0){
            return panels.get(currentIndex);
        }else{
            return null;
        }
    }

    public BaseInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
