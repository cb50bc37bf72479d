// Stand-in for the push SDK's settings framework (outside code): the marker of a local settings interface.
// The generated implementations that listen for changes are not built, so no member of it is called.
package com.bytedance.push.settings;

public interface ILocalSettings {
}
