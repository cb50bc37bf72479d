// Stand-in for the service-manager SDK (outside code): the marker every service interface extends.
package com.bytedance.news.common.service.manager;

public interface IService {
}
