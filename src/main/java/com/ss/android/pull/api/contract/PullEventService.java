/*
 * Declares the pull analytics events: a request sent, its result, a red badge shown, a pull
 * started, and a red badge that failed to show. Four of these come in pairs, a full form that
 * takes scene and branch scene and a Basic form without them. PullEventServiceImpl implements each
 * Basic form by calling the full form with both values set to null. Flags such as isForeground and
 * isActive are passed as ints; PullUtils.booleanToInt maps a boolean to 1 or 0.
 */
package com.ss.android.pull.api.contract;

public interface PullEventService {
    //report
    void reportPullRequest(long pullId,
                           long requestId,
                           String lastRequestTime,
                           String expectCurRequestTime,
                           long clientTime,
                           int isForeground,
                           int isActive,
                           int sceneId,
                           int triggerType,
                           int apiStrategy,
                           String scene,
                           String branchScene);

    /**
     * In PullEventServiceImpl this sends the same pull_request event as the full form, but without
     * the scene and branch_scene keys.
     */
    void reportPullRequestBasic(long pullId,
                                long requestId,
                                String lastRequestTime,
                                String expectCurRequestTime,
                                long clientTime,
                                int isForeground,
                                int isActive,
                                int sceneId,
                                int triggerType,
                                int apiStrategy);

    /**
     * Reports the outcome of a request. The implementation sends it at once, without the
     * asynchronous client feature lookup that the pull_request event waits for.
     */
    void reportPullRequestResult(long pullId,
                                 long requestId,
                                 String lastRequestTime,
                                 int isForeground,
                                 int isActive,
                                 int result,
                                 String reason,
                                 int sceneId,
                                 int triggerType,
                                 int apiStrategy,
                                 String scene,
                                 String branchScene);

    /**
     * The implementation forwards to the full form with null scene and branchScene.
     */
    void reportPullRequestResultBasic(long pullId,
                                      long requestId,
                                      String lastRequestTime,
                                      int isForeground,
                                      int isActive,
                                      int result,
                                      String reason,
                                      int sceneId,
                                      int triggerType,
                                      int apiStrategy);


    /**
     * Carries badge details, but unlike the request events it has no apiStrategy and no request
     * times.
     */
    void reportRedBadgeShow(long pullId,
                            long requestId,
                            int redBadgeIsOpen,
                            long ruleId,
                            int badgeNumber,
                            String showType,
                            int isForeground,
                            int isActive,
                            int sceneId,
                            int triggerType,
                            String scene,
                            String branchScene);

    /**
     * Forwards to reportRedBadgeShow with null scene values in the implementation.
     */
    void reportRedBadgeShowBasic(long pullId,
                                 long requestId,
                                 int redBadgeIsOpen,
                                 long ruleId,
                                 int badgeNumber,
                                 String showType,
                                 int isForeground,
                                 int isActive,
                                 int sceneId,
                                 int triggerType);


    /**
     * The last parameter is spelled brachScene but is reported under the branch_scene key. Like
     * the other events, it is dropped when scene is empty.
     */
    void reportPullStart(long pullId,
                         long requestId,
                         int sceneId,
                         int isRequest,
                         String reason,
                         int isActive,
                         String scene,
                         String brachScene);

    void reportPullStartBasic(long pullId,
                              long requestId,
                              int sceneId,
                              int isRequest,
                              String reason,
                              int isActive);

    /**
     * The only event without pull or request ids. Its payload holds just this day interval, the
     * pull version and the AB fields.
     */
    void reportRedBadgeShowFailed(int lastNotShownRedBadgeDayIntervalFromCur);
}
