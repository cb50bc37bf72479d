/*
 * Maps each VidSourceTag constant's ordinal to a case number from 1 to 7, so a switch can branch
 * on the tag through this array. Any tag not listed keeps 0, which matches no case; for example,
 * the slot at VidSourceTagStage.ordinal() holds 4.
 */
package com.edu.classroom.playback;

import edu.drariza.playback.VidSourceTag;

public final class VidSourceTagMapper
{
  public static final int[] $SwitchMap$edu$classroom$playback$VidSourceTag = new int[VidSourceTag.values().length];
  
  static
  {
    $SwitchMap$edu$classroom$playback$VidSourceTag[VidSourceTag.VidSourceTagUnknown.ordinal()] = 1;
    $SwitchMap$edu$classroom$playback$VidSourceTag[VidSourceTag.VidSourceTagTeacher.ordinal()] = 2;
    $SwitchMap$edu$classroom$playback$VidSourceTag[VidSourceTag.VidSourceTagStudent.ordinal()] = 3;
    $SwitchMap$edu$classroom$playback$VidSourceTag[VidSourceTag.VidSourceTagStage.ordinal()] = 4;
    $SwitchMap$edu$classroom$playback$VidSourceTag[VidSourceTag.VidSourceTagLinkMic.ordinal()] = 5;
    $SwitchMap$edu$classroom$playback$VidSourceTag[VidSourceTag.VidSourceTagCollectiveSpeech.ordinal()] = 6;
    $SwitchMap$edu$classroom$playback$VidSourceTag[VidSourceTag.VidSourceTagPrivateLinkMic.ordinal()] = 7;
  }
}
