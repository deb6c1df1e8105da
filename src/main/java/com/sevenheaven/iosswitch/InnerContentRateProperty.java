/*
 * Exposes ShSwitchView's inner content rate as a nineoldandroids Property, so a property animator
 * can read and write it. get and set cast the untyped target to ShSwitchView and the value to
 * Float, then call the view's accessors. They act on the target passed in, not on the stored view
 * field.
 */
package com.sevenheaven.iosswitch;

import com.nineoldandroids.util.Property;

/**
 * 内部元素收缩比例属性对象，主要用于按压动画
 */
class InnerContentRateProperty extends Property {
    final ShSwitchView view;

    InnerContentRateProperty(ShSwitchView shSwitchView, Class cls, String name) {
        super(cls, name);
        view = shSwitchView;
    }

    public Float getInnerContentRate(ShSwitchView shSwitchView) {
        return shSwitchView.getInnerContentRate();
    }

    @Override
    public Object get(Object target) {
        return getInnerContentRate((ShSwitchView) target);
    }

    public void setInnerContentRate(ShSwitchView shSwitchView, Float value) {
        shSwitchView.setInnerContentRate(value);
    }

    @Override
    public void set(Object target, Object value) {
        setInnerContentRate((ShSwitchView) target, (Float) value);
    }
}
