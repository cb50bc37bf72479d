/*
 * Bundles a UserStageInfo with its StageUserStreamState in one value.
 */
package com.edu.classroom

import edu.drariza.stage.UserStageInfo

data class StageUserFilterInfo(val stageInfo: UserStageInfo, val streamInfo: StageUserStreamState)
