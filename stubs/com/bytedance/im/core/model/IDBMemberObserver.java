// Stand-in for the IM SDK (outside code): hears members stored or updated.
package com.bytedance.im.core.model;

public interface IDBMemberObserver {
    void onInsertOrUpdate(java.util.List<Member> members);
}
