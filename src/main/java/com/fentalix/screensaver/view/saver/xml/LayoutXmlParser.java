/*
 * Pull-parses a screen-saver layout XML stream into modules and group pages on a
 * ScreenSaverLayout. parse visits every start tag. parseView turns a known tag into a group page
 * or a placed module, then reads the module's children until its end tag and hands each one to
 * parseAnimControl. parseAnimControl gathers down, up, move, in and out animations under a
 * rect_id, or always-run animations when there is none. Every method shares the one parser field,
 * so each depends on where its caller left the cursor.
 */
package com.fentalix.screensaver.view.saver.xml;

import android.content.Context;
import android.util.Xml;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.view.saver.ScreenSaverLayout;
import com.fentalix.screensaver.view.saver.anim.AnimControl;
import com.fentalix.screensaver.view.saver.anim.GestureAnim;
import com.fentalix.screensaver.view.saver.anim.TimeAnim;
import com.fentalix.screensaver.view.saver.module.GroupModule;
import com.fentalix.screensaver.view.saver.module.InteractiveView;
import com.fentalix.screensaver.view.saver.module.ModuleLayout;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public final class LayoutXmlParser {
	private XmlPullParser parser = Xml.newPullParser();
	
	/**
	 * Only acts when the cursor is on a time_anim start tag, otherwise returns null. Optional
	 * attributes are read inside try blocks, so a failed read leaves the TimeAnim's own setting.
	 */
	private TimeAnim parseTimeAnim() throws Exception {
		if ("time_anim".equals(parser.getName())
				&& XmlPullParser.START_TAG == parser.getEventType()) {
			TimeAnim timeAnim = new TimeAnim(
					ConvertUtils.readInt(parser, "change_target", true),
					ConvertUtils.readInt(parser, "target_value", true),
					ConvertUtils.readFloat(parser, "multiple", true),
					ConvertUtils.readInt(parser, "method", true));
			try {
				timeAnim.setRepeatTimes(ConvertUtils.readInt(parser, "repeat_times", false));
			} catch (Exception e) {
			}
			try {
				timeAnim.setRepeatMethod(ConvertUtils.readInt(parser, "repeat_method", false));
			} catch (Exception e) {
			}
			// Moves onto the element's end tag, so the caller's next advance steps past it.
			parser.next();
			return timeAnim;
		}
		return null;
	}
	
	private boolean parseView(ScreenSaverLayout layout, Context context, int pageIndex, GroupModule group) throws Exception {
		String name = parser.getName();
		// "sub" is not a view, and returning false stops parse from counting a page for it.
		if ("sub".equals(name)) {
			return false;
		}
		// A group adds a page and returns at once without reading its children, so parse's loop
		// meets them as ordinary tags next.
		if (name.startsWith("group_")) {
			GroupModule g = ComponentFactory.createGroup(name, context);
			if (g != null) {
				try {
					g.setFolderName(ConvertUtils.readString(parser, "folder_name", false));
				} catch (Exception e1) {
				}
				layout.addPage(g);
				return true;
			}
			return false;
		}
		
		InteractiveView module = ComponentFactory.createModule(name, context);
		if (module == null) {
			return false;
		}
		try {
			module.setFolderName(ConvertUtils.readString(parser, "folder_name", false));
		} catch (Exception e) {
		}
		try {
			module.setTextColor(ConvertUtils.readString(parser, "text_color", false));
		} catch (Exception e) {
		}
		ModuleLayout params = new ModuleLayout();
		params.x = ConvertUtils.readInt(parser, "show_x", true);
		params.y = ConvertUtils.readInt(parser, "show_y", true);
		params.width = ConvertUtils.readInt(parser, "show_width", true);
		params.height = ConvertUtils.readInt(parser, "show_height", true);
		try {
			params.alpha = ConvertUtils.readInt(parser, "show_alpha", false);
		} catch (Exception e) {
		}
		try {
			params.resourceIndex = ConvertUtils.readInt(parser, "index_of_resource", false);
			// index_of_resource is one-based in the XML and stored zero-based, so 3 becomes 2.
			params.resourceIndex = params.resourceIndex - 1;
		} catch (Exception e) {
		}
		// The module is added to the layout before its layout parameters are applied.
		layout.addView(module, pageIndex);
		if (group != null) {
			module.setTag(group);
		}
		module.applyLayout(params);
		
		// Reads child events until one carries the module's own name. A self-closing tag returns
		// on the first advance, since its END_TAG has that name.
		while (true) {
			parser.next();
			if (name.equals(parser.getName())) {
				return true;
			}
			parseAnimControl(module);
		}
	}
	/**
	 * Only acts on an anim_control start tag. With a rect_id, each child is tried as down_anim,
	 * up_anim, always_run_anim, move_anim, in_anim and then out_anim, and the first match is read
	 * to its end tag. The filled AnimControl is then registered under that rect_id.
	 */
	private boolean parseAnimControl(InteractiveView module) throws Exception {
		if ("anim_control".equals(parser.getName())
				&& XmlPullParser.START_TAG == parser.getEventType()) {
			AnimControl animControl = new AnimControl();
			String rectId = null;
			try {
				rectId = ConvertUtils.readString(parser, "rect_id", false);
			} catch (Exception e2) {
			}
			if (rectId != null) {
				while (true) {
					parser.next();
					
					if ("anim_control".equals(parser.getName())) {
						break;
					}
					boolean isParseEnd = false;
					if ("down_anim".equals(parser.getName())
							&& XmlPullParser.START_TAG == parser.getEventType()) {
						isParseEnd = true;
						while (true) {
							parser.next();
							if ("down_anim".equals(parser.getName())) {
								break;
							}
							TimeAnim timeAnim = parseTimeAnim();
							if (timeAnim != null) {
								animControl.addDownAnim(timeAnim);
							}
						}
					}
					if (!isParseEnd) {
						if ("up_anim".equals(parser.getName())
								&& XmlPullParser.START_TAG == parser.getEventType()) {
							isParseEnd = true;
							while (true) {
								parser.next();
								if ("up_anim".equals(parser.getName())) {
									break;
								}
								TimeAnim timeAnim = parseTimeAnim();
								if (timeAnim != null) {
									animControl.addUpAnim(timeAnim);
								}
							}
						}
						// parseAlwaysRunAnim attaches its animations straight to the module, even
						// inside a rect-scoped control.
						if (!isParseEnd && !parseAlwaysRunAnim(module)) {
							if ("move_anim".equals(parser.getName())
									&& XmlPullParser.START_TAG == parser.getEventType()) {
								isParseEnd = true;
								while (true) {
									parser.next();
									if ("move_anim".equals(parser.getName())) {
										break;
									}
									GestureAnim gestureAnim = parseGestureAnim();
									if (gestureAnim != null) {
										animControl.addMoveAnim(gestureAnim);
									}
								}
							}
							if (!isParseEnd) {
								if ("in_anim".equals(parser.getName())
										&& XmlPullParser.START_TAG == parser.getEventType()) {
									isParseEnd = true;
									// in_anim and out_anim require up_rect_id, and each TimeAnim
									// is stored under it.
									String upRectId = ConvertUtils.readString(parser, "up_rect_id", true);
									while (true) {
										parser.next();
										if ("in_anim".equals(parser.getName())) {
											break;
										}
										TimeAnim timeAnim = parseTimeAnim();
										if (timeAnim != null) {
											animControl.addInAnim(upRectId, timeAnim);
										}
									}
								}
								if (!isParseEnd) {
									if ("out_anim".equals(parser.getName())
											&& XmlPullParser.START_TAG == parser.getEventType()) {
										String upRectId = ConvertUtils.readString(parser, "up_rect_id", true);
										while (true) {
											parser.next();
											if ("out_anim".equals(parser.getName())) {
												break;
											}
											TimeAnim timeAnim = parseTimeAnim();
											if (timeAnim != null) {
												animControl.addOutAnim(upRectId, timeAnim);
											}
										}
									}
								}
							}
						}
					}
				}
				
				module.addAnimControl(rectId, animControl);
			}
			else {
				// Without a rect_id only always_run_anim children are used. Everything else inside
				// is skipped.
				while (true) {
					parser.next();
					if ("anim_control".equals(parser.getName())) {
						break;
					}
					parseAlwaysRunAnim(module);
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Reads one gesture_anim element. max and min are optional and are left unset when their read
	 * fails.
	 */
	private GestureAnim parseGestureAnim() throws Exception {
		if ("gesture_anim".equals(parser.getName())
				&& XmlPullParser.START_TAG == parser.getEventType()) {
			GestureAnim moveAnim = new GestureAnim(
					ConvertUtils.readInt(parser, "according", true),
					ConvertUtils.readInt(parser, "change_target", true),
					ConvertUtils.readInt(parser, "method", true),
					ConvertUtils.readFloat(parser, "multiple", true));
			try {
				moveAnim.setMax(ConvertUtils.readInt(parser, "max", false));
			} catch (Exception e) {
			}
			try {
				moveAnim.setMin(ConvertUtils.readInt(parser, "min", false));
			} catch (Exception e) {
			}
			parser.next();
			return moveAnim;
		}
		return null;
	}
	
	/**
	 * Returns true only when it consumed an always_run_anim block, which lets parseAnimControl
	 * skip its later checks.
	 */
	private boolean parseAlwaysRunAnim(InteractiveView module) throws Exception {
		if ("always_run_anim".equals(parser.getName())
				&& XmlPullParser.START_TAG == parser.getEventType()) {
			while (true) {
				parser.next();
				if ("always_run_anim".equals(parser.getName())) {
					break;
				}
				TimeAnim timeAnim = parseTimeAnim();
				if (timeAnim != null) {
					module.addAlwaysRunAnim(timeAnim);
				}
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Parses the whole stream into the layout. With a group, the group supplies the starting page.
	 */
	public final void parse(InputStream in, ScreenSaverLayout layout,
			Context context, GroupModule group) {
		// Stays -1 without a group, so pages are never counted and modules go to page -1.
		int pageIndex = -1;
		try {
			if (group != null) {
				pageIndex = group.getPageIndex();
			}
			parser.setInput(in, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				try {
					if (eventType == XmlPullParser.START_TAG) {
						// With a group on page 2, the first accepted tag goes to page 2 and the
						// next to page 3. Every tag that parseView accepts advances the page by
						// one.
						if (parseView(layout, context, pageIndex, group) && -1 != pageIndex) {
							pageIndex++;
						}
					}
					eventType = parser.next();
				} catch (Exception e2) {
					eventType = parser.next();
					e2.printStackTrace();
				}
			}
			// Closes the stream once END_DOCUMENT is reached.
			in.close();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}
}
