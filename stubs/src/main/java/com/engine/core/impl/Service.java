// Stand-in for the host platform's service base class; the platform itself is not part of this project.
package com.engine.core.impl;

/**
 * 服务基类（宿主平台的替身）
 */
public class Service {
    protected CommandExecutor commandExecutor = new CommandExecutor();
}
