// Stand-in for xUtils 2's DbException: thrown by DbUtils when a SQLite operation or an entity's
// reflection fails.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
