/*
 * An empty marker interface that declares no members to implement.
 */
package com.bytedance.ep.p.listener

interface PlayerTag {
}
