/*
 * Keeps one point balance for the app. changeIntegral reads the balance string from IntegralStore
 * and applies a spend or a gain. It then writes the new balance back, records the PointRecord
 * through the store's recorder under the store's lock, logs an event to DataCollector2 and
 * notifies the registered IntegralListener. getInstance must be called first, because it builds
 * the shared instance from the first Context it is given.
 */
package com.fentalix.controler.tools.user;

import android.content.Context;

import com.fentalix.controler.tools.datacollect.DataCollector2;
import com.fentalix.tool.ResourceHelper;

/**
 * 积分的增减管理
 */

public final class IntegralManager {

    /**
     * Created lazily by getInstance without synchronization; Context arguments passed to later
     * calls are ignored.
     */
    private static IntegralManager instance;

    private IntegralStore store;

    private String moduleName;

    private DataCollector2 collector;

    private IntegralListener listener;

    private IntegralManager(Context context) {
        store = IntegralStore.getInstance(context);
        // This module name is the category of every collector event sent from this class.
        moduleName = context.getString(ResourceHelper.getStringId(context, "module_integral"));
        collector = DataCollector2.getInstance(context);
    }

    public static IntegralManager getInstance(Context context) {
        if (instance == null) {
            instance = new IntegralManager(context);
        }

        return instance;
    }

    /**
     * 修改积分的方法。 type为0时为消费，需要先判断余额。type为1时为收益，直接增加积分
     */
    protected final void changeIntegral(int type, PointRecord data,
                                        PointCallback receiver) {
        int currentIntegral = 0;
        int change = 0;
        String temp;
        // A stored balance that is not an integer is reset to "0" and reported as
        // local_integral_err; the change then goes ahead from 0.
        try {
            temp = store.getIntegralRecord().getPoint();
            currentIntegral = Integer.parseInt(temp);
        } catch (NumberFormatException e) {
            store.setIntegral("0");
            currentIntegral = 0;
            collector.addEvent(moduleName, "",
                    "local_integral_err");
        }
        if (type == 0) {
            try {
                // The sign of the requested amount is dropped, so "-10" and "10" both spend 10.
                // For example, a balance of 30 minus 10 gives 20, which is saved; 30 minus 40
                // gives -10, so nothing is saved or recorded and cost_notEnough is logged.
                change = Math.abs(Integer.parseInt(data.getPoint()));
                currentIntegral -= change;
                if (currentIntegral >= 0) {
                    store.setIntegral(String.valueOf(currentIntegral));
                    if (data != null) {
                        // Recorder writes share store.lock, so spends and gains from different
                        // threads are recorded one at a time.
                        synchronized (store.lock) {
                            store.recorder.recordCost(data);
                        }
                    }
                    collector.addEvent(moduleName, "", "cost_"
                            + change);
                    if (listener != null) {
                        listener.onIntegralChanged();
                    }
                } else {
                    collector.addEvent(moduleName, "", "cost_notEnough");
                }
            } catch (NumberFormatException e) {
                // An unparsable amount leaves both the balance and the records untouched.
                collector.addEvent(moduleName, "", "arg_integral_err");
            }
        } else if (type == 1) {
            try {
                // Gains are applied with no balance check; a type other than 0 or 1 changes
                // nothing at all.
                change = Math.abs(Integer.parseInt(data.getPoint()));
                currentIntegral += change;
                store.setIntegral(String.valueOf(currentIntegral));
                if (data != null) {
                    synchronized (store.lock) {
                        store.recorder.recordGain(data);
                    }
                }
                collector.addEvent(moduleName, "", "get_"
                        + change);
                if (listener != null) {
                    listener.onIntegralChanged();
                }
            } catch (NumberFormatException e) {
                collector.addEvent(moduleName, "", "arg_integral_err");
            }
        }
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and null turns
     * notification off.
     */
    public final void setListener(IntegralListener listener) {
        this.listener = listener;
    }
}
