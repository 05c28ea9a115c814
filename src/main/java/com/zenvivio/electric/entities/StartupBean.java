package com.zenvivio.electric.entities;

/**
 * Start-page advert stored in the local database by SysDBUtils (xUtils DbUtils needs the id column).
 */
public class StartupBean {

    private int id;
}
