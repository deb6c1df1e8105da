/*
 * Exposes ShSwitchView's knob expand rate as a nineoldandroids Property, so a property animator
 * can read and write it. get and set cast the untyped target to ShSwitchView and the value to
 * Float, then call the view's accessors. They act on the target passed in, not on the stored view
 * field.
 */
package com.sevenheaven.iosswitch;

import com.nineoldandroids.util.Property;

/**
 * 中心点扩展比例属性对象，主要用于按压动画
 */
class KnobExpandRateProperty extends Property {
    final ShSwitchView view;

    KnobExpandRateProperty(ShSwitchView shSwitchView, Class cls, String name) {
        super(cls, name);
        view = shSwitchView;
    }

    public Float getKnobExpandRate(ShSwitchView shSwitchView) {
        return shSwitchView.getKnobExpandRate();
    }

    @Override
    public Object get(Object target) {
        return getKnobExpandRate((ShSwitchView) target);
    }

    public void setKnobExpandRate(ShSwitchView shSwitchView, Float value) {
        shSwitchView.setKnobExpandRate(value);
    }

    @Override
    public void set(Object target, Object value) {
        setKnobExpandRate((ShSwitchView) target, (Float) value);
    }
}
