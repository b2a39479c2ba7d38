/*
 * Abstract drawable module built from one XML element: parse reads its id, position, size, alpha,
 * blend mode and resource folder, then collects nested time_anim, gesture_anim and acc_anim
 * children into lists grouped by their tag attribute. Animations only write into the target
 * properties, and applyChanges copies each differing value into the current state, updating paint
 * alpha, reloading the styled folder or redoing layout as needed. Time animations advance in
 * refreshBounds, gesture animations in touchMove and acceleration animations in translate.
 * Subclasses supply draw, applyFolder and parseExtra, and drawRotated wraps draw with a rotation
 * about the bounds centre. After reset, parent is null, so layout and anything that calls it can
 * no longer run.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.ScreenScaler;
import com.fentalix.view.tools.anim.anims.ClampAnim;
import com.fentalix.view.tools.anim.anims.RepeatAnim;
import com.fentalix.view.tools.anim.anims.SmoothAnim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 模块类<br>
 * 动画模块的操作和状态逻辑参见方法<br>
 */
public abstract class BaseAnimModule {
	// 控件编号
	private String id;
	// 控件名称
	private String name;
	// 资源文件夹名称
	private String folder;
	// 进行绘制时所使用的Paint
	private Paint paint = new Paint();
	// 视图监听器
	private AnimModuleListener listener;
	/**
	 * Context handed to subclasses through getContext; cleared by reset.
	 */
	private AnimContext context;
	/**
	 * Converts configured coordinates to screen pixels and supplies the offset applied at the end
	 * of layout.
	 */
	private ScreenScaler parent;

	// 当前视图状态
	private AnimProps state = new AnimProps();
	// 目标视图状态
	private AnimProps target = new AnimProps();
	// 默认状态
	private AnimProps defaults = new AnimProps();

	// 视图在窗口中绘制时所产生的边界信息
	private MyRect bounds = new MyRect();
	// 水平偏移比率
	private float scale = 1F;
	/**
	 * Factor applied to state.angle when drawing; read from the angle_mutiple attribute, default
	 * 1.
	 */
	private float angleMultiple = 1F;
	/**
	 * From the tensile attribute (1, the default, means true); selects which axis mapX scales
	 * heights on.
	 */
	private boolean tensile = true;

	/**
	 * Tag to ArrayList of RepeatAnim; stepped on each refreshBounds call.
	 */
	private HashMap timeAnims = new HashMap();
	/**
	 * Tag to ArrayList of ClampAnim; fed pointer positions by touchMove.
	 */
	private HashMap gestureAnims = new HashMap();
	/**
	 * Tag to ArrayList of SmoothAnim; fed by translate.
	 */
	private HashMap accAnims = new HashMap();

	/**
	 * Paint flags are set before parse so the alpha and xfermode it sets add to them. Because
	 * parse runs here, subclass overrides of applyFolder and parseExtra execute before the
	 * subclass's own field initializers.
	 */
	public BaseAnimModule(AnimContext context, ScreenScaler parent, XmlPullParser parser) {
		this.context = context;
		this.parent = parent;
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		parse(parser);
	}

	/**
	 * 比例换算
	 * 
	 * @param x
	 *            换算长度
	 * @return 换算后长度
	 */
	private int mapX(int x) {
		// With tensile set the length is scaled with scaleY, otherwise with scaleX; both callers
		// in this class pass heights.
		if (isTensile()) {
			return parent.scaleY(x);
		}
		return this.parent.scaleX(x);
	}

	/**
	 * Copies target into state only where they differ, so paint updates, folder reloads and layout
	 * happen only on real changes. Position and size are left for layout(true), which needs the
	 * old state values to work out the shift.
	 */
	private void applyChanges() {
		if (this.state.alpha != this.target.alpha) {
			this.state.alpha = this.target.alpha;
			paint.setAlpha(this.state.alpha);
		}
		if (this.state.styleIndex != this.target.styleIndex) {
			this.state.styleIndex = this.target.styleIndex;
			// Unlike reloadFolder, this passes the current style index rather than 0.
			refreshFolder();
		}
		if (this.state.angle != this.target.angle) {
			this.state.angle = this.target.angle;
		}
		if ((this.state.x != this.target.x) || (this.state.y != this.target.y) || (this.state.width != this.target.width)
				|| (this.state.height != this.target.height)) {
			// state still holds the old geometry here; layout copies it after computing the
			// displacement.
			layout(true);
		}
	}

	private void refreshFolder() {
		if (this.folder != null) {
			applyFolder(this.folder, this.state.styleIndex);
		}
	}

	/**
	 * 通知监听器模块开始操作
	 */
	public void start() {
		if (this.listener != null) {
			this.listener.onAnimStart(this);
		}
	}

	/**
	 * 由加速度动画更新目标状态<br>
	 */
	public final void translate(float tx, float ty) {
		// Every acceleration animation gets the x value negated and y unchanged, e.g. tx 3, ty 2
		// arrive as -3, 2, and writes into target before the changes are applied.
		Iterator it = this.accAnims.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			ArrayList list = (ArrayList) entry.getValue();
			for (int i = 0; i < list.size(); i++) {
				SmoothAnim smoothAnim = (SmoothAnim) list.get(i);
				smoothAnim.updateSmoothed(-tx, ty, this.target);
			}

		}
		applyChanges();
	}

	/**
	 * 通知监听器在指定位置开始操作
	 */
	public final void startAt(int x, int y) {

		if (this.listener != null) {
			this.listener.onAnimStartAt(this, x, y);
		}
	}

	/**
	 * 基础控件绘制
	 * 
	 * @param canvas
	 *            指定画布
	 */
	protected abstract void draw(Canvas canvas);

	/**
	 * 设置监听器
	 * 
	 * @param listener
	 *            指定监听器
	 */

	public final void setListener(AnimModuleListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts each RepeatAnim under the key from the current target; an unknown key does nothing.
	 */
	public void startTimeAnims(String key) {
		ArrayList list = (ArrayList) this.timeAnims.get(key);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				RepeatAnim repeatAnim = (RepeatAnim) list.get(i);
				repeatAnim.startFrom(this.target);
			}
		}
	}

	/**
	 * 重设模块样式
	 * 
	 * @param folder 指定样式名称
	 */
	protected abstract void applyFolder(String folder, int index);

	/**
	 * Starts each ClampAnim under the key with the given value and maximum; an unknown key does
	 * nothing.
	 */
	public void playGestureAnims(String key, int value, int maxValue) {
		ArrayList list = (ArrayList) this.gestureAnims.get(key);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ClampAnim clampAnim = (ClampAnim) list.get(i);
				clampAnim.startWithValues(this.target, value, maxValue);
			}
		}
	}

	/**
	 * 模块属性配置
	 * 
	 * @param parser
	 *            指定解析器
	 */
	protected abstract void parseExtra(XmlPullParser parser);

	/**
	 * 重设模块布局<br>
	 * 更新视图的边界区域
	 */
	public final void layout(boolean keepDiff) {
		// Width and x use scaleX, y uses scaleY, and height goes through mapX.
		int width = parent.scaleX(this.target.width);
		int height = mapX(this.target.height);
		int left = parent.scaleX(this.target.x);
		int top = parent.scaleY(this.target.y);

		// Position changes shift the existing bounds by the change in scaled position instead of
		// rebuilding them, e.g. bounds.left 110, old scaled x 100, new scaled x 150 gives left
		// 160.
		if (keepDiff) {
			if (this.state.x != this.target.x) {
				int diff = parent.scaleX(this.state.x);
				this.bounds.left = left + this.bounds.left - diff;
				this.state.x = this.target.x;
			}

			if (this.state.y != this.target.y) {
				int diff = parent.scaleY(this.state.y);
				this.bounds.top = top + this.bounds.top - diff;
				this.state.y = this.target.y;
			}

			// Size changes keep the centre fixed: an old scaled width of 40 growing to 60 moves
			// left by 60/2 - 40/2 = 10 pixels to the left.
			left = (int) this.bounds.left;
			if (this.state.width != this.target.width) {
				int diff = parent.scaleX(this.state.width);
				left = left - width / 2 + diff / 2;
				this.state.width = this.target.width;
			}

			top = (int) this.bounds.top;
			if (this.state.height != this.target.height) {
				int diff = mapX(this.state.height);
				top = top - height / 2 + diff / 2;
				this.state.height = this.target.height;
			}
		}
		// Without keepDiff the rectangle comes straight from the scaled target values.
		this.bounds.set(left, top, width + left, height + top);
		// scale comes from the level attribute, default 0, in which case the parent offset
		// contributes nothing.
		int offsetY = (int) (this.parent.getOffsetY() * this.scale);
		this.bounds.offset(offsetY, 0F);
		onLayout();
	}

	/**
	 * Advances every time animation one step against target, applies the result, and returns the
	 * module's own bounds object, so changes to it change this module.
	 */
	public MyRect refreshBounds() {
		Iterator it = this.timeAnims.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			ArrayList list = (ArrayList) entry.getValue();
			for (int i = 0; i < list.size(); i++) {
				RepeatAnim repeatAnim = (RepeatAnim) list.get(i);
				repeatAnim.tickDelay(this.target);

			}
		}
		applyChanges();
		return this.bounds;
	}

	/**
	 * Hook run at the end of every layout; does nothing by default.
	 */
	protected void onLayout() {

	}

	/**
	 * 通知监听器在指定位置结束操作
	 */
	public final void endAt(int x, int y) {
		if (this.listener != null)
			this.listener.onAnimEndAt(this, x, y);
	}

	/**
	 * 模块绘制,会根据旋转角度进行旋转绘制<br>
	 * 
	 * @param canvas
	 *            指定画布
	 */
	public void drawRotated(Canvas canvas) {
		// The zero test uses the raw angle, so a nonzero angle with angleMultiple 0 still saves
		// and rotates the canvas by 0. save and restore keep the rotation from affecting later
		// drawing.
		float angle = this.state.angle * this.angleMultiple;
		if (this.state.angle == 0) {
			draw(canvas);
		} else {
			canvas.save();
			canvas.rotate(angle, this.bounds.centerX(), this.bounds.centerY());
			draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * Resets each RepeatAnim under the key; an unknown key does nothing.
	 */
	public void stopTimeAnims(String key) {
		ArrayList list = (ArrayList) this.timeAnims.get(key);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				RepeatAnim repeatAnim = (RepeatAnim) list.get(i);
				repeatAnim.reset();
			}
		}
	}

	/**
	 * Starts each SmoothAnim under the key with the given value and maximum.
	 */
	public final void playAccAnims(String key, int value, int maxValue) {
		ArrayList list = (ArrayList) this.accAnims.get(key);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				SmoothAnim smoothAnim = (SmoothAnim) list.get(i);
				smoothAnim.startWithValues(this.target, value, maxValue);
			}
		}
	}

	/** 解析XML配置文件节点 */
	public void parse(XmlPullParser parser) {
		// Any exception is printed and ends parsing; fields already set keep their values and the
		// rest keep their initial ones.
		try {
			this.name = parser.getName();

			this.id = ResourceUnzipper.readString(parser, "id", false, "null");
			// 获取可编辑属性
			ResourceUnzipper.readInt(parser, "editable", false, 0);
			// 获取线性属性
			int iTensile = ResourceUnzipper.readInt(parser, "tensile", false, 1);
			this.tensile = (1 == iTensile);
			// 获取偏移比率
			this.scale = ResourceUnzipper.readFloat(parser, "level", false, 0F);
			// 获取所需文件夹名称
			this.folder = ResourceUnzipper.readString(parser, "folder", false, this.name);
			this.angleMultiple = ResourceUnzipper.readFloat(parser, "angle_mutiple", false, 1F);
			// Runs with style index 0, before geometry is read or layout has run.
			reloadFolder();

			// Each geometry value goes to defaults, state and target alike, so nothing differs yet
			// and restoreDefaults can return to it.
			this.defaults.x = (this.state.x = this.target.x = ResourceUnzipper.readInt(parser, "x", true, 0));
			this.defaults.y = (this.state.y = this.target.y = ResourceUnzipper.readInt(parser, "y", true, 0));
			this.defaults.width = (this.state.width = this.target.width = ResourceUnzipper.readInt(parser, "width", true, 0));
			this.defaults.height = (this.state.height = this.target.height = ResourceUnzipper.readInt(parser, "height", true, 0));
			// state equals target, so the bounds are built directly rather than shifted.
			layout(false);

			this.defaults.alpha = (this.state.alpha = (this.target.alpha = ResourceUnzipper.readInt(parser, "alpha", false, 255)));
			paint.setAlpha(this.state.alpha);

			String xferMode = ResourceUnzipper.readString(parser, "mask", false);
			if (xferMode != null) {
				// valueOf throws for a name it does not know, which ends parsing through the catch
				// and skips parseExtra and every child animation.
				PorterDuff.Mode mode = PorterDuff.Mode.valueOf(xferMode.toUpperCase());
				if (mode != null) {
					paint.setXfermode(new PorterDuffXfermode(mode));
				}
			}
			parseExtra(parser);
			// Walks parser events until one whose name equals this element's name. Each animation
			// is built from the parser at its start tag, then one more next steps past it.
			do {
				parser.next();
				if (this.name.equals(parser.getName())) {
					break;
				}

				String tag;
				ArrayList list;

				if ("time_anim".equals(parser.getName())) {
					// A missing tag gives a null key, which HashMap accepts, so untagged
					// animations share one list.
					tag = parser.getAttributeValue("", "tag");
					list = (ArrayList) this.timeAnims.get(tag);
					if (list == null) {
						list = new ArrayList();
						this.timeAnims.put(tag, list);
					}
					RepeatAnim anim = new RepeatAnim(parser);
					list.add(anim);
					parser.next();
				} else if ("gesture_anim".equals(parser.getName())) {
					tag = parser.getAttributeValue("", "tag");
					list = (ArrayList) this.gestureAnims.get(tag);
					if (list == null) {
						list = new ArrayList();
						this.gestureAnims.put(tag, list);
					}
					ClampAnim anim = new ClampAnim(parser, parent);
					list.add(anim);
					parser.next();
				} else if ("acc_anim".equals(parser.getName())) {
					tag = parser.getAttributeValue("", "tag");
					list = (ArrayList) this.accAnims.get(tag);
					if (list == null) {
						list = new ArrayList();
						this.accAnims.put(tag, list);
					}
					SmoothAnim anim = new SmoothAnim(parser, parent);
					list.add(anim);
					parser.next();
				}
			} while (true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 清空动画并释放引用 */
	public void reset() {
		// Only time animations are reset by restoreDefaults; this instead drops all three maps and
		// the references.
		this.gestureAnims.clear();
		this.timeAnims.clear();
		this.accAnims.clear();
		this.context = null;
		this.listener = null;
		this.parent = null;
	}

	/**
	 * 通知监听器结束操作
	 */
	public final void stopAt(int x, int y) {
		// Sends onAnimEnd without the coordinates; endAt is the variant that passes them on.
		if (this.listener != null) {
			this.listener.onAnimEnd(this);
		}
	}

	public void stopGestureAnims(String key) {
		ArrayList list = (ArrayList) this.gestureAnims.get(key);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				ClampAnim clampAnim = (ClampAnim) list.get(i);
				clampAnim.reset();
			}
		}
	}

	public final void setFolder(String folder) {
		// Only stores the name; nothing is reloaded until reloadFolder or a style change.
		this.folder = folder;
	}

	protected boolean isTensile() {
		return this.tensile;
	}

	public boolean contains(int x, int y) {
		// Tests against the laid-out bounds, which include the parent offset.
		return this.bounds.contains(x, y);
	}

	public void touchMove(int x, int y) {
		// Every gesture animation, regardless of tag, receives the position and writes into target
		// before changes are applied.
		Iterator it = this.gestureAnims.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			ArrayList list = (ArrayList) entry.getValue();
			for (int i = 0; i < list.size(); i++) {
				ClampAnim clampAnim = (ClampAnim) list.get(i);
				clampAnim.updateWithValues(x, y, target);
			}
		}
		applyChanges();
	}

	public final void setName(String name) {
		this.name = name;
	}

	// 重置到初始状态
	public void restoreDefaults() {
		// Setting target and state together leaves applyChanges nothing to copy afterwards.
		// Geometry, style and alpha are restored only when they differ, and only time animations
		// are reset.
		this.target.angle = (this.state.angle = this.defaults.angle);
		if ((this.state.x != this.defaults.x) || (this.state.y != this.defaults.y) || (this.state.width != this.defaults.width)
				|| (this.state.height != this.defaults.height)) {
			this.target.x = (this.state.x = this.defaults.x);
			this.target.y = (this.state.y = this.defaults.y);
			this.target.width = (this.state.width = this.defaults.width);
			this.target.height = (this.state.height = this.defaults.height);
			layout(false);
		}

		if (this.state.styleIndex != this.defaults.styleIndex) {
			this.target.styleIndex = (this.state.styleIndex = this.defaults.styleIndex);
			refreshFolder();
		}
		if (this.state.alpha != this.defaults.alpha) {
			this.target.alpha = (this.state.alpha = this.defaults.alpha);
			paint.setAlpha(this.state.alpha);
		}

		for (Iterator it = this.timeAnims.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			ArrayList list = (ArrayList) entry.getValue();
			for (int i = 0; i < list.size(); i++) {
				RepeatAnim repeatAnim = (RepeatAnim) list.get(i);

				repeatAnim.reset();
			}
		}
	}

	public final void reloadFolder() {
		// Always loads style index 0, whatever the current state.styleIndex is.
		if (this.folder != null)
			applyFolder(this.folder, 0);
	}

	/**
	 * 获取画笔
	 * 
	 * @return 画笔
	 */
	protected final Paint getPaint() {
		return this.paint;
	}

	/**
	 * 获取区域
	 * 
	 * @return 区域
	 */
	protected final MyRect getBounds() {
		// Returns the live rectangle, not a copy.
		return this.bounds;
	}

	/**
	 * @return 控件编号
	 */
	public final String getId() {
		return id;
	}

	protected final AnimContext getContext() {
		return this.context;
	}

	protected final ScreenScaler getParent() {
		return this.parent;
	}

	public final String getFolder() {
		return this.folder;
	}

	/**
	 * @return 控件名称
	 */
	public final String getName() {
		return name;
	}

}
