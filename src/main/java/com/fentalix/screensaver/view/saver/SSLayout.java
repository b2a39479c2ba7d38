/*
 * Draws the skin's animation scene on a SurfaceView and runs a sequence unlock over it. Touch
 * zones loaded from the skin's rects.xml each carry a key. Pressing a zone and releasing it on one
 * of its targets appends that key to the entered sequence; when the sequence equals the target
 * sequence on a target with an id, the listener receives an unlock intent. Presses, hovers and
 * releases are mirrored to the animation controller as named events. The owning activity drives
 * start, stop, reset, reload and release through its lifecycle.
 */
package com.fentalix.screensaver.view.saver;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.HelpManager;
import com.fentalix.screensaver.controler.tools.CacheCleaner;
import com.fentalix.screensaver.view.saver.extend.ScreenPreviewActivity;
import com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity;
import com.fentalix.screensaver.view.saver.modules.HelpModule;
import com.fentalix.screensaver.view.saver.unlock.TouchZone;
import com.fentalix.screensaver.view.saver.unlock.UnlockListener;
import com.fentalix.screensaver.view.saver.unlock.UnlockTarget;
import com.fentalix.view.tools.anim.AnimationScene;
import com.fentalix.view.tools.anim.FrameListener;
import com.fentalix.view.tools.anim.modules.AnimModuleListener;
import com.fentalix.view.tools.anim.modules.BaseAnimModule;

import java.util.ArrayList;

/**
 * 
 * 锁屏view
 * 
 */
public class SSLayout extends SurfaceView implements FrameListener,
		AnimModuleListener {

	private String targetSequence = ""; // 组合密码
	private String enteredSequence = ""; // 已经输入的组合密码

	private ArrayList regions = new ArrayList(); // 所有的点

	private TouchZone pressedNode; // 按住的点
	private UnlockTarget hoveredRegion;// 当前经过的目标
	private UnlockListener unlockListener;// 监听器

	private Handler handler = new Handler();
	private Runnable resetRunnable = new LayoutRefreshRunnable(this); // 重置密码

	private AnimationScene animController; // 动画控制器

	public final void addRegion(TouchZone zone) {
		regions.add(zone);
	}

	public final void setUnlockListener(UnlockListener listener) {
		unlockListener = listener;
	}

	public final void setTargetSequence(String sequence) {
		if (sequence != null)
			targetSequence = sequence;
	}

	/**
	 * Inside ScreenSaverActivity the shared ModuleResourceProvider is reused; any other context
	 * gets its own, loaded with the current skin. The controller setup, always_run event and
	 * region load here are the same steps reload repeats.
	 */
	public SSLayout(Context c, AttributeSet a) {
		super(c, a);
		if (c instanceof ScreenSaverActivity) {
			animController = ModuleResourceProvider.getInstance(c);
		} else {
			animController = new ModuleResourceProvider(c);
			animController.loadConfig(currentSkin());
		}
		animController.dispatchCallback(this);
		animController.triggerEvent("always_run");
		animController.dispatchAction("", 0, 0);

		// SurfaceView的帧监听器
		animController.setFrameListener(this);

		ConvertUtils.loadRegions(
				CacheCleaner.getInstance().openFile(
						"rects.xml", currentSkin()),
				this);

		// SurfaceView skips onDraw by default; this turns it back on so the animation is drawn.
		setWillNotDraw(false);
	}

	// 把一个主动画画到自己里面
	@Override
	protected void onDraw(Canvas c) {
		animController.draw(c);
		super.onDraw(c);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {

		// Once release has cleared the controller, or while the view is disabled, touches are not
		// consumed.
		final boolean handled = (animController != null) && isEnabled();
		if (handled) {
			final int x = (int) e.getX();
			final int y = (int) e.getY();
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Takes the first zone under the finger whose key keeps the input a prefix of the
				// target. For example, with target 123 and 1 entered, only a key-2 zone qualifies.
				// Pressing it cancels a pending reset so the sequence can continue.
				for (Object o : regions) {
					TouchZone p = (TouchZone) o;
					if (p.contains(x, y)
							&& targetSequence.startsWith(enteredSequence
									+ p.getKey())) {

						// 重置密码的延迟
						handler.removeCallbacks(resetRunnable);
						pressedNode = p;

						vibrateIfEnabled();

						break;
					}
				}
				if (pressedNode != null) {

					animController.dispatchEvent("down_"
							+ pressedNode.getName(), x, y);

					animController.triggerEvent("down_"
							+ pressedNode.getName());

					animController.setModuleSource("up_"
							+ pressedNode.getName());
				} else {
					// With no usable zone, the event goes straight to the scene and its result is
					// returned, skipping the handleTouch call at the end.
					return animController.handleTouch(e);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (pressedNode != null) {
					animController.resizeModules(x, y);

					// Tracks the target under the finger. Entering fires in_<zone>_<target> and
					// leaving fires out_. Moving straight between targets fires out_ for the old
					// target, then in_ for the new one, with a vibration on each entry.
					UnlockTarget target = pressedNode.findTarget(
							x, y);
					if (target == null) {
						if (hoveredRegion != null) {
							animController
									.setModuleSource("in_"
											+ pressedNode
													.getName()
											+ "_"
											+ hoveredRegion
													.getName());
							animController
									.triggerEvent("out_"
											+ pressedNode
													.getName()
											+ "_"
											+ hoveredRegion
													.getName());

							hoveredRegion = null;
						}
					} else if (target != null) {
						if (hoveredRegion == null) {

							hoveredRegion = target;

							vibrateIfEnabled();

							animController.triggerEvent("in_"
									+ pressedNode
											.getName()
									+ "_" + hoveredRegion.getName());
						} else if (!hoveredRegion.getName().equals(target.getName())) {
							animController.triggerEvent("out_"
									+ pressedNode.getName()
									+ "_" + hoveredRegion.getName());
							animController.setModuleSource("in_" + pressedNode.getName()
									+ "_" + hoveredRegion.getName());

							hoveredRegion = target;

							vibrateIfEnabled();

							animController.triggerEvent("in_"
									+ pressedNode
											.getName()
									+ "_" + hoveredRegion.getName());
						}
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (pressedNode != null) {
					UnlockTarget upTarget = pressedNode.findTarget(
							x, y);
					if (upTarget != null) {
						// Dropping on any target records the key. Unlocking needs a full match and
						// a target id other than -1; otherwise the input resets after 2000 ms
						// unless the next press cancels it. For example, with target 12: drop key
						// 1 and a reset is pending; press key 2 within 2 s, drop it on a target
						// with id 5, and 12 matches and unlocks.
						this.enteredSequence += pressedNode.getKey();
						int targetId = upTarget.getTargetId();

						boolean eq = targetSequence.equals(enteredSequence);

						if (targetId != -1 && eq) {

							if (unlockListener != null) {
								Intent unlockIntent = ConvertUtils.createUnlockIntent(targetId,
										currentSkin());
								unlockListener.onPostUnlock(unlockIntent);
							}
						} else {
							handler.postDelayed(resetRunnable, 2000L);
						}
					} else {
						// Released away from every target: the press animation is undone and the
						// whole entered sequence is cleared at once.
						animController.triggerEvent("up_"
								+ pressedNode.getName());

						animController.setModuleSource("down_"
								+ pressedNode.getName());
						resetInput();
					}

					animController.refreshModule("down_"
							+ pressedNode.getName());

					pressedNode = null;
				}
			default:
				break;
			}
			// Every handled event also reaches the scene, whether or not a zone is pressed.
			animController.handleTouch(e);
		}
		return handled;
	}

	/**
	 * Vibrates for 30 ms when the shake_switcher setting is on.
	 */
	private void vibrateIfEnabled() {
		if (com.fentalix.controler.tools.settings.SettingsStore
				.getInstance(getContext()).getBoolean(
						"shake_switcher")) {
			((Vibrator) getContext().getSystemService(
					Context.VIBRATOR_SERVICE)).vibrate(30);
		}
	}

	/**
	 * Fires up_ for each zone whose key appears in the entered sequence, once per occurrence, so
	 * their pressed animations are released before the input is cleared.
	 */
	final void resetInput() {
		if (animController != null) {
			for (int i = 0; i < enteredSequence.length(); i++) {
				String s = Character.toString(enteredSequence.charAt(i));

				for (Object o : regions) {
					TouchZone p = (TouchZone) o;

					if (s.equals(p.getKey())) {
						animController.triggerEvent("up_"
								+ p.getName());
					}
				}
			}

			enteredSequence = "";
		}
	}

	/**
	 * Returns an empty path when the context is not a BaseScreenActivity, because the failed cast
	 * is caught.
	 */
	private String currentSkin() {
		String skinpath = "";
		try {
			skinpath = ((BaseScreenActivity) getContext())
					.getSkinName();
		} catch (Exception e) {
		}
		return skinpath;
	}

	/** 在activity的onResume中调用，启动动画 */
	public final void refreshScreen() {
		animController.start();
		this.postInvalidate();
	}

	/** 在activity的onPause中调用，停止动画 */
	public final void resumeAnimation() {
		animController.stop();
	}
	
	/**
	 * Any started module fires click_<id>. A module named help also shows its help and counts a
	 * skin change for the current skin.
	 */
	@Override
	public final void onAnimStart(BaseAnimModule module) {
		animController.triggerEvent("click_" + module.getId());

		// 判断是否是帮助模块
		if ("help".equals(module.getName())) {
			((HelpModule) module).getHelp();
			HelpManager.getInstance(getContext()).countSkinChange(getContext(),
					currentSkin());
		}
	}

	/**
	 * Gesture start dispatches gesture_<id> at the touch point; onAnimEnd later refreshes that
	 * same name.
	 */
	@Override
	public final void onAnimStartAt(BaseAnimModule module, final int x, final int y) {
		animController.dispatchEvent("gesture_" + module.getId(),
				x, y);
	}

	@Override
	public final void onAnimEnd(BaseAnimModule module) {
		animController.refreshModule("gesture_" + module.getId());
	}

	@Override
	public final void onAnimEndAt(BaseAnimModule module, final int x, final int y) {
		try {
			animController.resizeModules(x, y);
		} catch (Exception e) {
		}
	}

	/**
	 * Clears touch state and the entered sequence and restarts the modules for the next showing.
	 * The help module is removed when the current skin has no help.
	 */
	public final void reset() {
		pressedNode = null;
		hoveredRegion = null;

		animController.startModules();
		// 不存在帮助时，移除help模块
		if (!HelpManager.getInstance(getContext()).hasHelp(
				currentSkin())) {
			animController.removeModuleById("help");
		}
		animController.triggerEvent("always_run");
		animController.dispatchAction("", 0, 0);

		enteredSequence = "";

	}

	/**
	 * postInvalidate is valid from any thread, unlike invalidate, so a redraw can be requested
	 * wherever the frame callback runs.
	 */
	@Override
	public final void onFrame() {
		postInvalidate();
	}

	/**
	 * Used after a skin change: both sequences, the modules and the regions are discarded and
	 * loaded again from the current skin.
	 */
	public final void reload() {
		if (animController != null) {
			enteredSequence = "";
			targetSequence = "";
			animController.clearModules();
			animController.loadConfig(currentSkin());
			animController.dispatchCallback(this);
			animController.triggerEvent("always_run");
			animController.dispatchAction("", 0, 0);

			regions.clear();

			ConvertUtils.loadRegions(
					CacheCleaner.getInstance().openFile(
							"rects.xml",
							currentSkin()),
					this);

			animController.setFrameListener(this);
		}
	}

	/**
	 * Only a ScreenPreviewActivity frees the controller's resources; otherwise the reference is
	 * only dropped. Afterwards onTouchEvent consumes nothing.
	 */
	public final void release() {
		if (getContext() instanceof ScreenPreviewActivity) {
			// 需要释放动画资源
			animController.release();
		}
		animController = null;

		handler.removeCallbacks(resetRunnable);
	}

}
