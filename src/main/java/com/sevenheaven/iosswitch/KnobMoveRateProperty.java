/*
 * Exposes ShSwitchView's knob move rate as a nineoldandroids Property, so a property animator can
 * read and write it. get and set cast the untyped target to ShSwitchView and the value to Float,
 * then call the view's accessors. They act on the passed target, not the stored view field.
 */
package com.sevenheaven.iosswitch;

import com.nineoldandroids.util.Property;

/**
 * 中心点移动比例属性对象
 */
class KnobMoveRateProperty extends Property {
    final ShSwitchView view;

    KnobMoveRateProperty(ShSwitchView shSwitchView, Class cls, String name) {
        super(cls, name);
        view = shSwitchView;
    }

    public Float getKnobMoveRate(ShSwitchView shSwitchView) {
        return shSwitchView.getKnobMoveRate();
    }

    @Override
    public Object get(Object target) {
        return getKnobMoveRate((ShSwitchView) target);
    }

    public void setKnobMoveRate(ShSwitchView shSwitchView, Float value) {
        shSwitchView.setKnobMoveRate(value);
    }

    @Override
    public void set(Object target, Object value) {
        setKnobMoveRate((ShSwitchView) target, (Float) value);
    }
}
