/*
 * Abstract base exposing a public, mutable currentAction PlayerAction field.
 */
package com.braverex.radioonline2016.service;

public abstract class ServiceBase {
    public PlayerAction currentAction;
}
