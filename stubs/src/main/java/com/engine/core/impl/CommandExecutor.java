// Stand-in for the host platform's command executor; the platform itself is not part of this project.
package com.engine.core.impl;

/**
 * 命令执行器（宿主平台的替身）：直接执行命令并返回其结果
 */
public class CommandExecutor {
    public <T> T execute(Command<T> command) {
        return command.execute();
    }
}
