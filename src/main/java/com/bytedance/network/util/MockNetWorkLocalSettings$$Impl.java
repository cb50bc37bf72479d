/*
 * Supplies the mock network type. It prefers the injected storage when that storage's l() check
 * passes. Otherwise it looks the key up in a settings migration built in the constructor, and a
 * caller-supplied default is the last fallback.
 */
package com.bytedance.network.util;

import bolts.d;

import com.bytedance.settings.migration.MigrationConfig;
import com.bytedance.news.common.settings.core.SettingsSubscriber;
import com.bytedance.news.common.settings.core.SettingsUtils;
import com.bytedance.news.common.settings.api.SettingsMigration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class MockNetWorkLocalSettings$$Impl implements MockNetWorkLocalSettings {

  private d.a_2 mStorage;

  private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

  private final ArrayList<SettingsMigration> mMigrations = new ArrayList<>();

  private final SettingsSubscriber mInstanceCreator;

  public MockNetWorkLocalSettings$$Impl(d.a_2 storage) {
    // The creator must be assigned first because the migration built below is handed this instance
    // creator.
    this.mInstanceCreator = new MockNetWorkSettingsCreator(this);
    this.mStorage = storage;
    this.mMigrations.add(SettingsUtils.create(MigrationConfig.class, this.mInstanceCreator));
  }

  private static final Gson GSON = new Gson();

  @Override
  public String getMockNetworkType() {
    if (mStorage != null && mStorage.l()) {
      return mStorage.h();
    }
    return getStringValueFromMigration("mock_network_type", "");
  }

  @Override
  public void setMockNetworkType(String value) {
    return;
  }

  private String getStringValueFromMigration(String key, String defaultValue) {
    for (SettingsMigration migration : mMigrations) {
      // The first migration holding the key wins, but only while storage is non-null. With null
      // storage every lookup returns the default, so mock_network_type yields the fallback passed
      // by getMockNetworkType.
      if (migration.contains(key) && mStorage != null) {
        return migration.getString(key);
      }
    }
    return defaultValue;
  }

}
