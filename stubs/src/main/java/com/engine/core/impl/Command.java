// Stand-in for the host platform's command type; the platform itself is not part of this project.
package com.engine.core.impl;

/**
 * 命令（宿主平台的替身）
 */
public interface Command<T> {
    T execute();
}
