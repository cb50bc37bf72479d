/*
 * Fans one update run's callbacks out to several listeners, each subscribed to a set of
 * "accessKey-channel" keys. A listener receives a per-package event once for every key whose
 * access key equals the package's and whose channel is contained in getFrom(). Check and request
 * results are cut down to the listener's access keys, while onMessage and onAllFinished go to
 * every listener. onCheckSuccess counts matching packages per key in retainCounts, and
 * onUpdateSuccess and onUpdateFail count them down, sending onAllFinished when a key reaches zero,
 * so onCheckSuccess must come before those results. Every override runs the superclass method
 * first.
 */
package com.bytedance.geckox.update.v4;

import android.util.Pair;

import com.bytedance.geckox.core.UpdateListener;
import com.bytedance.geckox.model.UpdatePackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/*
 * Forwards update callbacks to each listener, filtered by its "accessKey-channel" keys.
 */
public class CompositeUpdateCallback extends UpdateListener {
    /**
     * Pending package count per key, raised by onCheckSuccess and lowered by decrement; entries
     * are never removed, so a key at zero stays in the map.
     */
    private Map<String, Integer> retainCounts = new HashMap<>();
    public CompositeUpdateCallback(Map<UpdateListener, Set<String>> listenerKeys) {
        this.listeners = listenerKeys;
    }

    /**
     * Maps each listener to its subscribed keys; each key is split on "-" with index 0 as the
     * access key and index 1 as the channel, so "ak1-main" gives "ak1" and "main".
     */
    private Map<UpdateListener, Set<String>> listeners;

    // Lowers the pending package count of the key; true once it reaches zero.
    private boolean decrement(String key) {
        // Requires that onCheckSuccess counted the key first: get returns null otherwise, and
        // unboxing it throws NullPointerException. Example: a count of 2 becomes 1 and returns
        // false, then becomes 0 and returns true.
        int count = retainCounts.get(key);
        retainCounts.put(key, --count);
        return count == 0;
    }

    @Override
    public void onPackageFail(UpdatePackage updatePackage, Throwable throwable) {
        super.onPackageFail(updatePackage, throwable);
        for (Map.Entry<UpdateListener, Set<String>> entry : listeners.entrySet()) {
            Set<String> keys = entry.getValue();
            for (String key : keys) {
                String[] split = key.split("-");
                String accessKey = split[0];
                String channel = split[1];
                // A listener holding two keys that both match this package is called once per key,
                // so it is called twice.
                if (updatePackage.getFrom().contains(channel) && updatePackage.getAccessKey().equals(accessKey)) {
                    entry.getKey().onPackageFail(updatePackage, throwable);
                }
            }
        }
    }

    @Override
    public void onPackageSuccess(UpdatePackage updatePackage) {
        super.onPackageSuccess(updatePackage);
        for (Map.Entry<UpdateListener, Set<String>> entry : listeners.entrySet()) {
            Set<String> keys = entry.getValue();
            for (String key : keys) {
                String[] split = key.split("-");
                String accessKey = split[0];
                String channel = split[1];
                if (updatePackage.getFrom().contains(channel) && updatePackage.getAccessKey().equals(accessKey)) {
                    entry.getKey().onPackageSuccess(updatePackage);
                }
            }
        }
    }

    @Override
    public void onRequestFail(int i, Map<String, List<Pair<String, Long>>> map, Throwable throwable) {
        super.onRequestFail(i, map, throwable);
        for (Map.Entry<UpdateListener, Set<String>> entry : listeners.entrySet()) {
            Set<String> keys = entry.getValue();
            // Builds a fresh map per listener holding only its access keys. Values come straight
            // from the incoming map, so an access key absent there maps to null, and two keys with
            // the same access key share one entry.
            Map<String, List<Pair<String, Long>>> current = new HashMap<>();
            for (String key : keys) {
                String accessKey = key.split("-")[0];
                current.put(accessKey, map.get(accessKey));
            }
            entry.getKey().onRequestFail(i, current, throwable);
        }
    }

    @Override
    public void onCheckFail(Map<String, List<Pair<String, Long>>> map, Throwable throwable) {
        super.onCheckFail(map, throwable);
        for (Map.Entry<UpdateListener, Set<String>> entry : listeners.entrySet()) {
            Set<String> keys = entry.getValue();
            // Applies the same filtering as onRequestFail to the failed check's channel map.
            Map<String, List<Pair<String, Long>>> current = new HashMap<>();
            for (String key : keys) {
                String accessKey = key.split("-")[0];
                current.put(accessKey, map.get(accessKey));
            }
            entry.getKey().onCheckFail(current, throwable);
        }
    }

    @Override
    public void onCheckSuccess(Map<String, List<Pair<String, Long>>> map, Map<String, List<UpdatePackage>> map1) {
        super.onCheckSuccess(map, map1);
        for (Map.Entry<UpdateListener, Set<String>> entry : listeners.entrySet()) {
            Set<String> keys = entry.getValue();
            Map<String, List<Pair<String, Long>>> currentChannels = new HashMap<>();
            Map<String, List<UpdatePackage>> currentPackages = new HashMap<>();
            // Example: keys "ak-a" and "ak-b" with map1 holding "ak" to [p1 from a, p2 from b]
            // give [p1] for the first key. For the second key, p2 is appended to that same list,
            // leaving currentPackages "ak" to [p1, p2] and a retainCounts value of 1 for each key.
            for (String key : keys) {
                String[] split = key.split("-");
                String accessKey = split[0];
                String channel = split[1];
                currentChannels.put(accessKey, map.get(accessKey));
                List<UpdatePackage> updatePackages = map1.get(accessKey);
                if (updatePackages != null && !updatePackages.isEmpty()) {
                    List<UpdatePackage> packages = new ArrayList<>();
                    for (UpdatePackage updatePackage : updatePackages) {
                        if (updatePackage.getFrom().contains(channel)) {
                            packages.add(updatePackage);
                            // Counts add to any left over from an earlier onCheckSuccess on this
                            // instance, since nothing resets them.
                            if (retainCounts.containsKey(key)) {
                                int count = retainCounts.get(key);
                                retainCounts.put(key, ++count);
                            } else {
                                retainCounts.put(key, 1);
                            }
                        }
                    }
                    List<UpdatePackage> orig = currentPackages.get(accessKey);
                    if (orig != null) {
                        orig.addAll(packages);
                    } else {
                        currentPackages.put(accessKey, packages);
                    }
                } else {
                    // A null or empty package list is passed on as null, and no count is added for
                    // the key.
                    currentPackages.put(accessKey, null);
                }
            }
            entry.getKey().onCheckSuccess(currentChannels, currentPackages);
        }
    }

    @Override
    public void onMessage(String string) {
        super.onMessage(string);
        for (Map.Entry<UpdateListener, Set<String>> entry : listeners.entrySet()) {
            // Messages are not filtered by key; every listener receives them.
            entry.getKey().onMessage(string);
        }
    }

    @Override
    public void onPackageStepFail(UpdatePackage updatePackage, Throwable throwable) {
        super.onPackageStepFail(updatePackage, throwable);
        for (Map.Entry<UpdateListener, Set<String>> entry : listeners.entrySet()) {
            Set<String> keys = entry.getValue();
            for (String key : keys) {
                String[] split = key.split("-");
                String accessKey = split[0];
                String channel = split[1];
                if (updatePackage.getFrom().contains(channel) && updatePackage.getAccessKey().equals(accessKey)) {
                    // Step results are only forwarded; they do not change retainCounts.
                    entry.getKey().onPackageStepFail(updatePackage, throwable);
                }
            }
        }
    }

    @Override
    public void onPackageStepSuccess(UpdatePackage updatePackage) {
        super.onPackageStepSuccess(updatePackage);
        for (Map.Entry<UpdateListener, Set<String>> entry : listeners.entrySet()) {
            Set<String> keys = entry.getValue();
            for (String key : keys) {
                String[] split = key.split("-");
                String accessKey = split[0];
                String channel = split[1];
                if (updatePackage.getFrom().contains(channel) && updatePackage.getAccessKey().equals(accessKey)) {
                    entry.getKey().onPackageStepSuccess(updatePackage);
                }
            }
        }
    }

    @Override
    public void onUpdateFail(UpdatePackage updatePackage, Throwable throwable) {
        super.onUpdateFail(updatePackage, throwable);
        for (Map.Entry<UpdateListener, Set<String>> entry : listeners.entrySet()) {
            Set<String> keys = entry.getValue();

            for (String key : keys) {
                String[] split = key.split("-");
                String accessKey = split[0];
                String channel = split[1];
                if (updatePackage.getFrom().contains(channel) && updatePackage.getAccessKey().equals(accessKey)) {
                    entry.getKey().onUpdateFail(updatePackage, throwable);
                    // A failed update counts as finished for the key just like a success, so a
                    // key's onAllFinished waits for every counted package either way. Example:
                    // with two packages counted, one success followed by one failure calls
                    // onAllFinished after the failure.
                    if (decrement(key)) {
                        entry.getKey().onAllFinished();
                    }
                }
            }
        }
    }

    @Override
    public void onAllFinished() {
        super.onAllFinished();
        for (Map.Entry<UpdateListener, Set<String>> entry : listeners.entrySet()) {
            // Forwarded to every listener regardless of keys, in addition to any per-key
            // onAllFinished already sent from onUpdateSuccess or onUpdateFail.
            entry.getKey().onAllFinished();
        }
    }

    @Override
    public void onPackageStart(UpdatePackage updatePackage) {
        super.onPackageStart(updatePackage);
        for (Map.Entry<UpdateListener, Set<String>> entry : listeners.entrySet()) {
            Set<String> keys = entry.getValue();
            for (String key : keys) {
                String[] split = key.split("-");
                String accessKey = split[0];
                String channel = split[1];
                if (updatePackage.getFrom().contains(channel) && updatePackage.getAccessKey().equals(accessKey)) {
                    entry.getKey().onPackageStart(updatePackage);
                }
            }
        }
    }

    @Override
    public void onUpdateSuccess(UpdatePackage updatePackage, long limit) {
        super.onUpdateSuccess(updatePackage, limit);
        for (Map.Entry<UpdateListener, Set<String>> entry : listeners.entrySet()) {
            Set<String> keys = entry.getValue();
            for (String key : keys) {
                String[] split = key.split("-");
                String accessKey = split[0];
                String channel = split[1];

                if (updatePackage.getFrom().contains(channel) && updatePackage.getAccessKey().equals(accessKey)) {
                    entry.getKey().onUpdateSuccess(updatePackage, limit);
                    // Uses the same countdown as onUpdateFail; limit is passed through unchanged.
                    if (decrement(key)) {
                        entry.getKey().onAllFinished();
                    }
                }
            }
        }
    }
}
