// Stand-in for the Gecko SDK (outside code): one access key's update statistics record. The SDK's pipeline that
// fills and reports it is not built, so it has no members here.
package com.bytedance.geckox.statistic.model;

public class StatisticModel {
}
