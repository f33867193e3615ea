/*
 * Empty base class that the static API helper classes extend; it adds nothing to them.
 */
package com.draladex.api;

public class BaseApi {
}
