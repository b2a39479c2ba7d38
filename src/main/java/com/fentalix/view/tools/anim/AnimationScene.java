/*
 * Holds an ordered list of animation modules that loadConfig builds from modules.xml, and drives
 * them: draw paints every module, handleTouch routes a press, drag and release to one module, and
 * the event, sensor and offset methods pass input on to every module. start creates the Handler,
 * posts a FrameTicker that calls the FrameListener every 30 ms, and registers for accelerometer
 * updates when the config turned them on; stop and release cancel the ticking. The module list,
 * touchedModule and accelHistory are shared by all these paths without any synchronization.
 */
package com.fentalix.view.tools.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.util.Xml;
import android.view.MotionEvent;

import com.convert.fragment.ResourceUnzipper;
import com.fentalix.view.tools.anim.factory.ModuleFactory;
import com.fentalix.view.tools.anim.modules.AnimModuleListener;
import com.fentalix.view.tools.anim.modules.BaseAnimModule;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Contains logic for rendering animation modules and detecting touches.
 */
public abstract class AnimationScene extends ScreenScaler implements SensorEventListener, AnimContext
{
	/**
	 * accelerometer sensor of this scene
	 */
	private Sensor accelerometer;
	/**
	 * tag to recognize if accelerometer is supported
	 */
	private boolean accelerationEnabled;

	/**
	 * Modules in load order; draw paints them in this order, so later entries appear over earlier
	 * ones, and hit tests walk the list backwards to match.
	 */
	private ArrayList
			modules = new ArrayList();
	private Context context;
	private String configName = "";
	private SensorManager sensorManager;
	/**
	 * Module that took the last ACTION_DOWN; it receives the MOVE and UP events until UP clears
	 * it.
	 */
	private BaseAnimModule touchedModule;
	/**
	 * Most recent x accelerations, trimmed to at most three entries, used only for shake detection
	 * in onSensorChanged.
	 */
	private ArrayList accelHistory = new ArrayList();
	/**
	 * Created by the first start call; FrameTicker reads it to repost itself.
	 */
	Handler handler;
	private Runnable frameTicker;
	/**
	 * Read by FrameTicker on every tick; when it is null, ticks do nothing.
	 */
	FrameListener frameListener;

	public AnimationScene(Context context)
	{
		super(context);
		// The ticker is only built here; it first runs when start posts it.
		frameTicker = new FrameTicker(this);
		this.context = context;
	}

	@Override
	public final void setOffsetFraction(float offsetFraction)
	{
		// A new offset moves every module, so each one is laid out again.
		super.setOffsetFraction(offsetFraction);
		for (int i = 0; i < modules.size(); i++)
			((BaseAnimModule) modules.get(i)).layout(true);
	}

	/**
	 * Draw itself on canvas. Place all modules in correct locations (possibly
	 * re-layout). Draw all modules.
	 * 
	 * @param canvas
	 */
	public final void draw(Canvas canvas)
	{
		// Bounds are refreshed just before each module draws, so it draws at its latest layout.
		for (int i = 0; i < modules.size(); i++)
		{
			((BaseAnimModule) modules.get(i)).refreshBounds();
			((BaseAnimModule) modules.get(i)).drawRotated(canvas);
		}
	}

	public final void setFrameListener(FrameListener frameListener)
	{
		this.frameListener = frameListener;
	}

	/**
	 * Add the module to the animation module set.
	 * 
	 * @param module
	 *            the animation module to add
	 */
	public void addModule(BaseAnimModule module)
	{
		modules.add(module);
	}

	public final void dispatchCallback(AnimModuleListener animModuleListener)
	{
		for (int i = 0; i < modules.size(); i++)
			((BaseAnimModule) modules.get(i)).setListener(animModuleListener);
	}

	public final void dispatchEvent(String event, int x, int y)
	{
		for (int i = 0; i < modules.size(); i++)
		{
			BaseAnimModule module = (BaseAnimModule) modules.get(i);
			module.playGestureAnims(event, x, y);
		}

	}

	/**
	 * 响应触屏，把事件交给被按下的模块处理
	 * 
	 * @param event
	 *            MotionEvent
	 */
	public final boolean handleTouch(MotionEvent event)
	{
		boolean result = false;

		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// Event.down
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Scanning from last to first picks the module drawn on top; modules whose id is the
			// string "null" never take a touch.
			for (int j = modules.size() - 1; j >= 0; j--)
			{
				BaseAnimModule m = ((BaseAnimModule) modules.get(j));
				if ((m.contains(x, y)) && (!"null".equals(m.getId())))
				{
					touchedModule = m;
					touchedModule.startAt(x, y);
					result = true;
					break;
				}
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// Event.up
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (touchedModule != null)
			{
				// start() runs only when the finger is lifted inside the held module, e.g. press
				// at (10,10), drag to (300,300) outside it and release gives stopAt but no start.
				touchedModule.stopAt(x, y);
				if (touchedModule.contains(x, y))
				{
					touchedModule.start();
				}
				touchedModule = null;
				result = true;
			}
			else
			{
				touchedModule = null;
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			if (touchedModule != null)
			{
				// A drag only updates the end point of the held module; with no module held the
				// event is not consumed.
				int x = (int) event.getX();
				int y = (int) event.getY();
				touchedModule.endAt(x, y);
				result = true;
			}
		}
		return result;
	}

	/**
	 * 开始各个模块
	 */
	public final void startModules()
	{
		for (int i = 0; i < modules.size(); i++)
		{
			BaseAnimModule playable = (BaseAnimModule) modules.get(i);
			playable.restoreDefaults();
		}
	}

	/**
	 * 将每个模块scale
	 * 
	 * @param screenHeight
	 *            屏幕高度
	 * @param screenWidth
	 *            屏幕宽度
	 */
	public final void resizeModules(int screenWidth, int screenHeight)
	{
		for (int i = 0; i < modules.size(); i++)
		{
			((BaseAnimModule) modules.get(i)).touchMove(screenWidth, screenHeight);
		}
	}

	/**
	 * 加载配置
	 * 
	 * @param themeId
	 *            主题的id
	 */
	public final void loadConfig(String themeId)
	{
		// Stored before parsing, so getConfigName returns the theme id even if parsing fails; the
		// file opened is always modules.xml.
		configName = themeId;
		XmlPullParser parser = null;
		InputStream configFile = openStream("modules.xml", "");
		try
		{
			parser = Xml.newPullParser();
			parser.setInput(configFile, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				if (eventType == XmlPullParser.START_TAG)
				{
					// The "sub" header sets the reference size, passing height first to match
					// setReferenceSize, and acc_support equal to 1 enables the accelerometer,
					// which start reads, so loadConfig must run before start.
					if ("sub".equals(parser.getName()))
					{
						// 处理配置的头文件
						int screenWidth = ResourceUnzipper.getIntAttribute(parser, "standard_width", true, 0);
						int screenHeight = ResourceUnzipper.getIntAttribute(parser, "standard_height", true, 0);
						setReferenceSize(screenHeight, screenWidth);
						// 记录是否需要感应加速器
						accelerationEnabled = (1 == ResourceUnzipper.getIntAttribute(parser, "acc_support", false, 0));
					}
					else
					{
						// Every other start tag, nested ones included, goes to ModuleFactory with
						// the parser on that tag; null results are skipped.
						BaseAnimModule child = ModuleFactory.createModule(this, this, parser);
						if (child != null)
						{
							addModule(child);
						}
					}
				}
				eventType = parser.next();
			}
			// Reached only when parsing succeeds; on an exception the trace is printed and the
			// modules added so far stay in the list.
			configFile.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 将加速度相关的事件分发给每个模块
	 * 
	 * @param event
	 *            事件名称
	 */
	public final void dispatchAction(String event, int x, int y)
	{
		for (int i = 0; i < modules.size(); i++)
		{
			BaseAnimModule animModule = (BaseAnimModule) modules.get(i);
			// Each module gets the event name with fixed coordinates 0, 0.
			animModule.playAccAnims(event, 0, 0);
		}
	}

	public final void start()
	{
		// The Handler binds to the Looper of the thread that first calls start, so ticks run
		// there.
		if (handler == null)
		{
			handler = new Handler();
		}

		if (accelerationEnabled)
		{
			if (sensorManager == null)
			{
				sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
				accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			}
			// Registers again on every start; stop unregisters, which keeps the pairs matched.
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
		handler.post(frameTicker);
	}

	/**
	 * Removes the module with the given id from the module queue. Does nothing
	 * if the module is not in the queue.
	 * 
	 * @param id
	 *            the id of the module.
	 */
	public final void removeModuleById(String id)
	{
		// Matches on getName, not getId, and scanning backwards removes only the last matching
		// module.
		for (int j = modules.size() - 1; j >= 0; j--)
		{
			BaseAnimModule m = ((BaseAnimModule) modules.get(j));
			if (m.getName().equals(id))
			{
				modules.remove(j);
				break;
			}
		}
	}

	public final void stop()
	{
		if (accelerationEnabled)
		{
			// The sensor manager is looked up again if release cleared it, so unregistering still
			// works.
			if (sensorManager == null)
			{
				sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
				accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			}
			sensorManager.unregisterListener(this);
		}
		// Removing the pending tick ends the FrameTicker loop, since it reposts itself only when
		// it runs.
		handler.removeCallbacks(frameTicker);
	}

	/**
	 * dispatch intermittent events to modules
	 * 
	 * @param eventName
	 *            event name
	 */
	public final void triggerEvent(String eventName)
	{
		for (int i = 0; i < modules.size(); i++)
		{
			BaseAnimModule module = (BaseAnimModule) modules.get(i);
			module.startTimeAnims(eventName);
		}
	}

	/**
	 * Disables and deletes all animation modules in the list.
	 */
	public final void clearModules()
	{
		// Each module is reset before the list is emptied.
		for (int i = 0; i < modules.size(); i++)
			((BaseAnimModule) modules.get(i)).reset();

		modules.clear();
	}

	/**
	 * 停止某一个模块的触发事件
	 * 
	 * @param moduleName
	 *            模块的名称
	 */
	public final void setModuleSource(String moduleName)
	{
		for (int i = 0; i < modules.size(); i++)
		{
			BaseAnimModule module = (BaseAnimModule) modules.get(i);
			// Stops the time-triggered animations matching the name in every module.
			module.stopTimeAnims(moduleName);
		}
	}

	public final void release()
	{
		clearModules();
		accelerometer = null;
		sensorManager = null;
		// Sensor references are dropped so the next start looks them up again; the pending tick is
		// cancelled if ticking has begun.
		if ((handler != null) && (frameTicker != null))
		{
			handler.removeCallbacks(frameTicker);
		}
	}

	/**
	 * 刷新某一个模块
	 * 
	 * @param moduleName
	 *            模块的名称
	 */
	public final void refreshModule(String moduleName)
	{
		for (int i = 0; i < modules.size(); i++) {
			BaseAnimModule module = (BaseAnimModule) modules.get(i);
			// Stops the gesture animations matching the name in every module.
			module.stopGestureAnims(moduleName);
		}
	}

	public final String getConfigName()
	{
		return configName;
	}

	public final Context getContext()
	{
		return context;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// DATA_X and DATA_Y index the x and y acceleration; every module is translated by the raw
		// values.
		float x = event.values[SensorManager.DATA_X];
		float y = event.values[SensorManager.DATA_Y];
		for (int i = 0; i < modules.size(); i++)
			((BaseAnimModule) modules.get(i)).translate(x, y);

		// a sudden jump in x acceleration counts as a shake
		ArrayList history = accelHistory;
		history.add(x);
		// From the fourth reading on, the oldest entry is dropped so three readings remain and
		// both jumps are checked.
		if (history.size() == 4)
		{
			history.remove(0);
			if ((Float) history.get(2) - (Float) history.get(1) >= 5
					&& (Float) history.get(1) - (Float) history.get(0) < 5)
			{
				triggerEvent("shake_x");
			}
		}
		else if (history.size() == 3)
		{
			if ((Float) history.get(2) - (Float) history.get(1) >= 5
					&& (Float) history.get(1) - (Float) history.get(0) < 5)
			{
				triggerEvent("shake_x");
			}
		}
		else if (history.size() == 2)
		{
			// With only two readings there is one jump to test, so a first jump of 5 or more
			// counts as a shake.
			if ((Float) history.get(1) - (Float) history.get(0) >= 5)
			{
				triggerEvent("shake_x");
			}
		}
	}
}
