/*
 * Chooses an enter/exit animation pair for an Activity transition from a type number and passes it
 * to overridePendingTransition. The two methods cover opening and closing; type 3 reads ids from
 * the Activity's Intent, and types 1 and 4 read the custom fields.
 */
package com.drariza.scene.base.utils;

import android.app.Activity;
import android.content.Intent;

import com.drariza.scene.base.AnimIds;

/**
 * 页面转场动画辅助工具
 */
public class TransitionUtils {

    /**
     * Copied from AnimIds when the class loads; being public and non-final, they can be reassigned
     * to change later transitions.
     */
    public static int slideInAnim = AnimIds.slideIn;
    public static int slideOutAnim = AnimIds.slideOut;
    public static int fadeInAnim = AnimIds.fadeIn;
    public static int fadeOutAnim = AnimIds.fadeOut;
    public static int zoomInAnim = AnimIds.zoomIn;
    public static int zoomOutAnim = AnimIds.zoomOut;
    public static int pushInAnim = AnimIds.pushIn;
    public static int pushOutAnim = AnimIds.pushOut;
    public static int defaultEnterAnim = AnimIds.defaultEnter;
    public static int defaultExitAnim = AnimIds.defaultExit;

    // 自定义动画资源ID
    public static int customEnterAnim = 0;
    /**
     * The custom fields start at 0 and serve types 1 and 4; until assigned,
     * overridePendingTransition treats 0 as no animation.
     */
    public static int customExitAnim = 0;
    public static int customBackEnterAnim = 0;
    public static int customBackExitAnim = 0;


    

    /**
     * Opening: type 0 uses defaultEnterAnim with slideOutAnim, 2 the push pair, any unlisted type
     * the slide pair; a null activity returns at once.
     */
    public static void overrideEnterTransition(Activity activity, int transitionType) {
        if (activity == null) return;
        
        int enterAnim = 0;
        int exitAnim = 0;
        
        switch (transitionType) {
            case 0:
                enterAnim = defaultEnterAnim;
                exitAnim = slideOutAnim;
                break;

            case 1:
            case 4:
                enterAnim = customEnterAnim;
                exitAnim = customExitAnim;
                break;

            case 2:
                enterAnim = pushInAnim;
                exitAnim = pushOutAnim;
                break;
                
            // Type 3 reads the "custom_trans_animation" extra: 4 or more entries give indexes 2
            // and 3, so {a,b,c,d} yields c,d; 2 or 3 entries give indexes 0 and 1; otherwise both
            // stay 0.
            case 3:
                // 自定义动画：从 Intent 中读取入场和退场动画
                Intent intent = activity.getIntent();
                if (intent != null) {
                    int[] customAnimations = intent.getIntArrayExtra("custom_trans_animation");
                    if (customAnimations != null) {
                        if (customAnimations.length >= 4) {
                            enterAnim = customAnimations[2];
                            exitAnim = customAnimations[3];
                        } else if (customAnimations.length >= 2) {
                            enterAnim = customAnimations[0];
                            exitAnim = customAnimations[1];
                        }
                    }
                }
                break;
                
            default:
                enterAnim = slideInAnim;
                exitAnim = slideOutAnim;
                break;
        }
        
        // Android applies this pair to the transition just started or finished, so call this right
        // after startActivity or finish.
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
    

    /**
     * Closing: type 0 uses fadeInAnim with defaultExitAnim, 1 and 4 the customBack pair, 2 the
     * zoom pair, unlisted types fade in and out.
     */
    public static void overrideExitTransition(Activity activity, int transitionType) {
        if (activity == null) return;
        
        int enterAnim = 0;
        int exitAnim = 0;
        
        switch (transitionType) {
            case 0:
                enterAnim = fadeInAnim;
                exitAnim = defaultExitAnim;
                break;

            case 1:
            case 4:
                enterAnim = customBackEnterAnim;
                exitAnim = customBackExitAnim;
                break;

            case 2:
                enterAnim = zoomInAnim;
                exitAnim = zoomOutAnim;
                break;

            case 3:
                // 自定义动画：从 Intent 中读取入场和退场动画
                Intent intent = activity.getIntent();
                if (intent != null) {
                    int[] customAnimations = intent.getIntArrayExtra("custom_trans_animation");
                    // Always indexes 0 and 1, so a 4-entry array {a,b,c,d} gives a,b here but c,d
                    // on the opening path.
                    if (customAnimations != null && customAnimations.length >= 2) {
                        enterAnim = customAnimations[0];
                        exitAnim = customAnimations[1];
                    }
                }
                break;
                
            default:
                enterAnim = fadeInAnim;
                exitAnim = fadeOutAnim;
                break;
        }
        
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
    


}
