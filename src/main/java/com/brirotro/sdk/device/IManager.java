/*
 * Contract shared by device managers: varargs-map initialization, profile initialization and
 * teardown.
 */
package com.brirotro.sdk.device;

import com.brirotro.sdk.Callback;

import java.util.Map;

public interface IManager {
  void init(Callback callback, Map<String, Object>... map);

  void destroy();

  void initProfile(Callback callback, Map<String, Object>... map);
}
