/*
 * One-method callback; SlCleanContainerView implements it and registers itself with
 * SlCleanFanView.
 */
package com.zenlanor.cma.keyguard.view.slview;

//自己定义的一个监听类，由于后面自定义控件的时间，
//有可能某一部分的动作需要去监听当前自定义控件中的某一
//个动画的结束，这时候就要去定义这样一个接口
public abstract interface AnimationEndListener {

	void onAnimationEnd();

}
