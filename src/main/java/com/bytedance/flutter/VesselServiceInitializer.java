package com.bytedance.flutter;

import android.app.Application;

import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.IHostAlogService;
import com.bytedance.flutter.vessel.host.api.IHostInvokeService;
import com.bytedance.flutter.vessel.host.api.IHostSettingsService;
import com.bytedance.flutter.vessel.host.api.IHostStorageService;
import com.bytedance.flutter.vessel.host.api.IHostUIService;
import com.bytedance.flutter.vessel.host.api.business.IHostPayService;
import com.bytedance.flutter.vessel.host.api.monitor.IHostTrackService;
import com.bytedance.flutter.vessel.host.api.network.IHostNetworkService;
import com.bytedance.flutter.vessel.host.api.network.IHostTaskService;
import com.bytedance.flutter.vessel.host.api.video.IHostVideoService;
import com.bytedance.flutter.vessel.impl.log.HostALogImpl;
import com.bytedance.flutter.vessel.impl.monitor.HostTrackImpl;
import com.bytedance.flutter.vessel.impl.net.HostNetworkImpl;
import com.bytedance.flutter.vessel.impl.net.HostTaskImpl;
import com.bytedance.flutter.vessel_extra.HostInvokeServiceImpl;
import com.bytedance.flutter.vessel_extra.HostPayImpl;
import com.bytedance.flutter.vessel_extra.HostSettingsImpl;
import com.bytedance.flutter.vessel_extra.HostStorageImpl;
import com.bytedance.flutter.vessel_extra.HostUIImpl;
import com.bytedance.flutter.vessel_extra.HostVideoImpl;

/**
 * Registers the app's implementations of the container's host services, before the container
 * (VesselManager) is set up.
 */
public class VesselServiceInitializer {
    public static void registerServices(Application application) {
        VesselServiceRegistry.registerService(IHostAlogService.class, new HostALogImpl());
        VesselServiceRegistry.registerService(IHostInvokeService.class, new HostInvokeServiceImpl());
        VesselServiceRegistry.registerService(IHostStorageService.class, new HostStorageImpl(application));
        VesselServiceRegistry.registerService(IHostUIService.class, new HostUIImpl());
        VesselServiceRegistry.registerService(IHostVideoService.class, new HostVideoImpl());
        VesselServiceRegistry.registerService(IHostPayService.class, new HostPayImpl());
        VesselServiceRegistry.registerService(IHostTrackService.class, new HostTrackImpl());
        VesselServiceRegistry.registerService(IHostNetworkService.class, new HostNetworkImpl());
        VesselServiceRegistry.registerService(IHostTaskService.class, new HostTaskImpl(application));
        VesselServiceRegistry.registerService(IHostSettingsService.class, new HostSettingsImpl());
    }
}
