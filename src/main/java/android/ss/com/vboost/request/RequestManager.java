/*
 * Validates incoming BoostRequests, turns them into ManagedRequests and routes each one to the
 * provider registry either synchronously or through a queue per capability. DIRECT requests run on
 * the caller's thread through RequestHelper, and their provider response is returned. ASYNC
 * requests wait in a TreeSet per capability. When the capability is idle, or the update strategy
 * lets a newcomer preempt, the head of the queue goes to NotifyTask on a scheduled executor with
 * two threads. NotifyTask and the optional TimeoutTask both finish through completeTimeoutRequest,
 * which frees the slot and dispatches the next queued request. register must run first, or every
 * request is refused.
 */
package android.ss.com.vboost.request;

import android.content.Context;
import android.ss.com.vboost.BoostRequest;
import android.ss.com.vboost.CapabilityType;
import android.ss.com.vboost.CoreCluster;
import android.ss.com.vboost.CustomScene;
import android.ss.com.vboost.ExceptionInfo;
import android.ss.com.vboost.FrequencyLevel;
import android.ss.com.vboost.provider.ProviderRegistry;
import android.ss.com.vboost.utils.Logger2;
import android.util.SparseBooleanArray;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class RequestManager
{
    private final static String TAG = "e";

    /**
     * Pending asynchronous requests per capability, touched only while holding lock. Dispatch
     * takes the first element in the TreeSet's ordering, so ManagedRequest comparison decides the
     * order, not arrival time.
     */
    private Map<CapabilityType, TreeSet<ManagedRequest>> asyncQueues = new HashMap<CapabilityType, TreeSet<ManagedRequest>>();
    /**
     * Guards asyncQueues and runningRequests. It must be reentrant because a direct request calls
     * completeDirectRequest from inside commitRequest on the same thread.
     */
    private final transient ReentrantLock lock = new ReentrantLock();

    /**
     * Holds at most one active request per capability. Later arrivals are compared against this
     * entry, and removing it lets the next queued request start.
     */
    private Map<CapabilityType, ManagedRequest> runningRequests = new HashMap<CapabilityType, ManagedRequest>();
    private  ScheduledExecutorService executor = null;

    private ConcurrentHashMap<ManagedRequest,BoostRequest> requestContexts = new ConcurrentHashMap<>();
    /**
     * Caches cacheable requests keyed by the caller's BoostRequest. A later submission with an
     * equal key, such as a restore, reuses the same ManagedRequest and its pending timeout task.
     */
    private ConcurrentHashMap<BoostRequest, ManagedRequest> timeoutRequests = new ConcurrentHashMap<>();
    /**
     * Per-scene switch for PRESET_SCENE; SparseBooleanArray.get returns false for ids never set,
     * so such scenes are rejected.
     */
    private SparseBooleanArray sceneStates = new SparseBooleanArray();

    /**
     * Set once by register; until then submitRequest and isSupported refuse to act.
     */
    private static boolean registered = false;
    private static volatile boolean enabled = true;

    /**
     * Holder idiom: the instance, and with it the executor, is created on the first call, and
     * class initialization makes that thread-safe.
     */
    public static RequestManager getInstance() {
        return RequestManager.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private final static RequestManager instance = new RequestManager();

        private InstanceHolder() {
        }
    }

    /**
     * Returns null to reject a request, which makes submitRequest return null without committing
     * anything.
     */
    private ManagedRequest buildRequest(BoostRequest boostRequest){
        if(boostRequest.type < CapabilityType.TYPE_MIN.getIndex() || boostRequest.type > CapabilityType.TYPE_MAX.getIndex()){
            Logger2.error(TAG,"capability out of range, must give a boost type for a request!!! request:" + boostRequest.type);
            return null;
        }

        if(!isSupported(CapabilityType.valueOf(boostRequest.type))){
            Logger2.warn(TAG,"not support this capability!");
            return null;
        }

        // Reuse the cached request for this BoostRequest if present. Removing it here means it is
        // cached again only if it is still cacheable at the end of submitRequest.
        ManagedRequest request = timeoutRequests.remove(boostRequest);
        if(request == null) {
            request = new ManagedRequest(CapabilityType.valueOf(boostRequest.type));
            request.boostRequest = boostRequest;
        }

        // ASYNC is the default; the cases below switch to DIRECT where the provider is called on
        // the caller's thread and its result returned.
        request.notifyStrategy =  NotifyStrategy.ASYNC;
        switch (CapabilityType.valueOf(boostRequest.type))
        {
            case CPU_FREQ_MAX:
            case CPU_FREQ_MIN:
            case GPU_FREQ_MAX:
            case GPU_FREQ_MIN:
            case BUS_FREQ_MAX:
            case BUS_FREQ_MIN:
            case UFS_FREQ_MAX:
            case UFS_FREQ_MIN:
                // Levels are clamped by ordinal: 12 becomes LEVEL_9 and -1 becomes LEVEL_0.
                if(boostRequest.level> FrequencyLevel.LEVEL_9.ordinal() || boostRequest.level < FrequencyLevel.LEVEL_0.ordinal()){
                    Logger2.warn(TAG,"your request level is out of range:[" +
                            FrequencyLevel.LEVEL_0.ordinal() + "," + FrequencyLevel.LEVEL_9.ordinal()+ "]");
                    if(boostRequest.level>FrequencyLevel.LEVEL_9.ordinal()){
                        request.level = FrequencyLevel.LEVEL_9;
                    }
                    if(boostRequest.level<FrequencyLevel.LEVEL_0.ordinal()){
                        request.level = FrequencyLevel.LEVEL_0;
                    }
                }else{
                    request.level = FrequencyLevel.valueOf(boostRequest.level);
                }

                // Timeouts below 50 ms are raised, so 20 becomes 50, while exactly 50 is kept.
                if(boostRequest.timeout < 50){
                    Logger2.warn(TAG,"timeout must more than 50");
                    request.timeout = 50;
                }
                else{
                    request.timeout = boostRequest.timeout;
                }
                break;
            case CPU_AFFINITY:
                // Thread ids of 1 or less are rejected outright.
                if(boostRequest.tid <= 1){
                    Logger2.warn(TAG,"your request tid is error");
                    return null;
                }
                request.tid = boostRequest.tid;
                request.restore = boostRequest.restore;
                request.cacheable = true;

                // Cluster indexes outside the SILVER..SUPER range are clamped to the nearer end.
                if(boostRequest.cluster > CoreCluster.SUPER.getIndex() || boostRequest.cluster < CoreCluster.SILVER.getIndex()){
                    Logger2.warn(TAG,"your request cluster is out of range:[" +
                            CoreCluster.SILVER.getIndex() + "," + CoreCluster.SUPER.getIndex()+ "]");
                    if(boostRequest.cluster > CoreCluster.SUPER.getIndex()){
                        request.cluster = CoreCluster.SUPER;
                    }
                    if(boostRequest.cluster < CoreCluster.SILVER.getIndex()){
                        request.cluster = CoreCluster.SILVER;
                    }
                }else{
                    request.cluster = CoreCluster.valueOf(boostRequest.cluster);
                }

                request.notifyStrategy = NotifyStrategy.DIRECT;
                break;
            case NETWORK_ENHANCE:
                // Without extras the request is dropped; otherwise the strings are copied into a
                // new ExceptionInfo.
                if(boostRequest.extras == null){
                    return null;
                }
                request.exceptionInfo = new ExceptionInfo();
                boostRequest.extras.getString("scene_type");
                request.exceptionInfo.exceptionType = boostRequest.extras.getString("exception_type");
                request.exceptionInfo.exceptionReason = boostRequest.extras.getString("exception_reason");
                request.exceptionInfo.behaviorType = boostRequest.extras.getString("behavior_type");
                request.exceptionInfo.stallState = boostRequest.extras.getString("stallState");
                request.exceptionInfo.reportEnabled = boostRequest.extras.getString("reportEnabled");
                break;
            case TASK_PRIORITY:
                if(boostRequest.tid <= 1){
                    Logger2.warn(TAG,"your request tid is error");
                    return null;
                }
                // Out-of-range levelValue is clamped before request.level is derived from it.
                if(boostRequest.levelValue> FrequencyLevel.LEVEL_9.ordinal() || boostRequest.levelValue < FrequencyLevel.LEVEL_0.ordinal()){
                    Logger2.warn(TAG,"your request level is out of range:[" +
                            FrequencyLevel.LEVEL_0.ordinal() + "," + FrequencyLevel.LEVEL_9.ordinal()+ "]");
                    if(boostRequest.levelValue>FrequencyLevel.LEVEL_9.ordinal()){
                        request.levelValue = FrequencyLevel.LEVEL_9.ordinal();
                    }
                    if(boostRequest.levelValue<FrequencyLevel.LEVEL_0.ordinal()){
                        request.levelValue = FrequencyLevel.LEVEL_0.ordinal();
                    }
                }else{
                    request.levelValue = boostRequest.levelValue;
                }
                request.tid = boostRequest.tid;
                // Derived from the already clamped levelValue, so valueOf gets an ordinal within
                // the LEVEL_0..LEVEL_9 range.
                request.level = FrequencyLevel.valueOf(request.levelValue);
                request.restore = boostRequest.restore;
                request.cacheable = true;
                request.notifyStrategy = NotifyStrategy.DIRECT;
                break;
            case PRESET_SCENE:
                // The scene must be both switched on in sceneStates and a valid CustomScene id.
                if(!sceneStates.get(boostRequest.scene.getId())||!CustomScene.isValidId(boostRequest.scene.getId())){
                    Logger2.warn(TAG,"scene " + boostRequest.scene.getDesc() + " is forbidden or invalid!!!");
                    return null;
                }
                Logger2.debug(TAG,"request preset_scene " +boostRequest.scene.getDesc());
                request.scene = boostRequest.scene;
                request.notifyStrategy =  NotifyStrategy.ASYNC;
                // A restore runs directly with a one-time timeout strategy. It cancels, with
                // interruption, the timeout task still pending on the cached request, so the
                // scheduled restore does not also fire.
                if(boostRequest.restore){
                    Logger2.debug(TAG,"restore scene " +request.scene.getDesc());
                    request.restore = true;
                    request.cacheable = false;
                    request.notifyStrategy = NotifyStrategy.DIRECT;
                    request.setTimeoutStrategy(TimeoutStrategy.ONE_TIME);
                    TimeoutTask timeoutTask = request.getTimeoutTask();
                    if(timeoutTask!=null){
                        timeoutTask.getFuture().cancel(true);
                    }
                }else{
                    // With a caller timeout, the scene is timed by our own task and not cached.
                    // With none, it gets a 50000 ms default and is cached, so a later restore
                    // submission finds it and cancels that task.
                    if(boostRequest.timeout > 0){
                        request.restore = false;
                        request.timeout = boostRequest.timeout;
                        request.cacheable = false;
                        request.setTimeoutStrategy(TimeoutStrategy.USE_OURS);
                    }else{
                        request.restore = false;
                        request.cacheable = true;
                        request.timeout = 50000L;
                        request.setTimeoutStrategy(TimeoutStrategy.USE_OURS);
                    }
                }
                break;
            case THUMB_FETCH:
                request.notifyStrategy = NotifyStrategy.DIRECT;
                break;
            default:
                break;
        }

        // Any extras mark the request with an empty RequestTag.
        if(boostRequest.extras != null){
            request.tag = new RequestTag();
        }

        return request;
    }

    /**
     * Returns the provider response for DIRECT requests, or the ManagedRequest itself for ASYNC
     * ones, which complete later on the executor.
     */
    private Object commitRequest(ManagedRequest request) {
        Object value = request;
        Logger2.debug(TAG,"commit request lock");
        lock.lock();
        try
        {
            if (request.notifyStrategy == NotifyStrategy.ASYNC)
            {
                TreeSet<ManagedRequest> queue = asyncQueues.get(request.capabilityType);
                if (queue == null)
                {
                    queue = new TreeSet<ManagedRequest>();
                    asyncQueues.put(request.capabilityType, queue);
                }

                // The request is queued first; dispatchQueued then takes the set's first element,
                // which need not be the request just added.
                queue.add(request);

                // Dispatch happens only if the capability is idle or this request may preempt the
                // running one. Otherwise it waits until completeTimeoutRequest frees the slot.
                if (shouldNotifyProvider(request))
                {
                    dispatchQueued(request.capabilityType);
                }
            } else
            {
                // Marked running before execution; completeDirectRequest, reached through
                // RequestHelper, removes it again before this returns.
                runningRequests.put(request.capabilityType, request);
                value = RequestHelper.execute(request);
            }
        } finally
        {
            lock.unlock();
        }

        return value;
    }

    /**
     * Runs with lock held, called from commitRequest or completeTimeoutRequest. It stamps the
     * head's start time, schedules its timeout if needed, and hands it to NotifyTask if
     * shouldNotifyProvider still agrees.
     */
    private void dispatchQueued(CapabilityType resourceType){
        Logger2.debug(TAG,"do request");

        TreeSet<ManagedRequest> queue = asyncQueues.get(resourceType);
        if (queue != null)
        {
            ManagedRequest next = queue.pollFirst();
            next.setStartTime(System.currentTimeMillis());
            if (shouldSetTimeout(next))
            {
                scheduleTimeout(next);
                next.timeout = next.getTimeout();
            }

            if (shouldNotifyProvider(next))
            {
                Logger2.debug(TAG,"Async notify provider");
                executor.submit(new NotifyTask(next));
                // Recorded as running, so later arrivals are compared against it until NotifyTask
                // or TimeoutTask completes it.
                runningRequests.put(next.capabilityType, next);
            }
        }
    }

    /**
     * The future is kept in the task, and the task in the request, so a later restore can cancel
     * it.
     */
    private void scheduleTimeout(ManagedRequest request)
    {
        Logger2.debug(TAG,"set timeout task");
        TimeoutTask task = new TimeoutTask(request);
        ScheduledFuture<Integer> future = executor.schedule(task, request.getTimeout(), TimeUnit.MILLISECONDS);
        task.setFuture(future);
        request.setTimeoutTask(task);
    }

    /**
     * An idle capability yields true. Otherwise FIFO waits, LIFO preempts, SMALL preempts only
     * with a lower level and LAGER only with a higher one. For example, if LEVEL_5 is running, a
     * SMALL request at LEVEL_3 gives true.
     */
    private boolean shouldNotifyProvider(ManagedRequest request)
    {
        ManagedRequest runningRequest = runningRequests.get(request.capabilityType);
        if (runningRequests == null
                || (runningRequest == null))
        {
            return true;
        }

        boolean notified = false;
        switch (request.getUpdateStrategy())
        {
            case FIFO:
                break;
            case LIFO:
                notified = true;
                break;
            case SMALL:
                if (request.level.ordinal() < runningRequest.level.ordinal())
                {
                    notified = true;
                }
                break;
            case LAGER:
                if (request.level.ordinal() > runningRequest.level.ordinal())
                {
                    notified = true;
                }
                break;
            default:
                break;
        }

        // Against a running request, a USE_OURS or USE_PROVIDERS request with a timeout of 50 ms
        // or less never preempts, whatever the update strategy chose.
        if ((request.getTimeoutStrategy() == TimeoutStrategy.USE_OURS
                || request.getTimeoutStrategy() == TimeoutStrategy.USE_PROVIDERS)
                && request.getTimeout() <= 50)
        {
            return false;
        }

        Logger2.debug(TAG,"Should notify provider:" + notified);
        return notified;
    }

    /**
     * Only USE_OURS requests longer than 50 ms get a TimeoutTask from dispatchQueued.
     */
    private boolean shouldSetTimeout(ManagedRequest request)
    {
        boolean set = false;
        if (request.getTimeoutStrategy() == TimeoutStrategy.USE_OURS
                && request.getTimeout() > 50)
        {
            set = true;
        }
        Logger2.debug(TAG,"Should set timeout task:" + set);
        return set;
    }

    /**
     * Returns null when disabled, unregistered or rejected by buildRequest; otherwise it returns
     * commitRequest's value.
     */
    public Object submitRequest(BoostRequest boostRequest){
        if (!enabled)
        {
            Logger2.debug(TAG,"vboost not enable!");
            return null;
        }

        if (!registered)
        {
            Logger2.debug(TAG,"registerApplication must be called before!!!");
            return null;
        }

        ManagedRequest request = buildRequest(boostRequest);

        Object value = null;
        if(request != null){
            value = commitRequest(request);

            requestContexts.put(request,boostRequest);

            if( request.cacheable){
                timeoutRequests.put(boostRequest,request);
            }
        }

        return value;
    }

    void completeDirectRequest(ManagedRequest request)
    {
        Logger2.debug(TAG,"completeDirectRequest to schedule next request.");
        lock.lock();
        try
        {
            requestContexts.remove(request);
            runningRequests.remove(request.capabilityType);
        } finally
        {
            lock.unlock();
        }
    }

    /**
     * NotifyTask calls this with false once the provider has been notified, and TimeoutTask with
     * true. Either way the slot is freed and any queued request is dispatched. A timeout also
     * drops the cached mapping, so the next equal BoostRequest builds a fresh request.
     */
    void completeTimeoutRequest(ManagedRequest request,boolean timeout)
    {
        Logger2.debug(TAG,"completeTimeoutRequest to schedule next request.");
        lock.lock();
        try
        {
            requestContexts.remove(request);
            runningRequests.remove(request.capabilityType);
            if(timeout){
                timeoutRequests.remove(request.boostRequest);
            }
            TreeSet<ManagedRequest> queue = asyncQueues.get(request.capabilityType);
            if (queue != null && !queue.isEmpty())
            {
                dispatchQueued(request.capabilityType);
            }
        } finally
        {
            lock.unlock();
        }
    }


    /**
     * Before register nothing is reported as supported, so buildRequest rejects every request.
     */
    public boolean isSupported(CapabilityType resourceType)
    {
        if (!registered)
        {
            Logger2.debug(TAG,"registerApplication must be called before!!!");
            return false;
        }

        return ProviderRegistry.getInstance().isSupported(resourceType);
    }

    /**
     * Only the first call while enabled registers the providers; later calls are ignored.
     */
    public void register(Context context)
    {
        if (enabled)
        {
            if (!registered)
            {
                Logger2.info(TAG, "register context.");
                ProviderRegistry.register(context);
                registered = true;
            }
        }
    }

    private RequestManager() {
        lock.newCondition();

        executor = new ScheduledThreadPoolExecutor(2);
    }
}
