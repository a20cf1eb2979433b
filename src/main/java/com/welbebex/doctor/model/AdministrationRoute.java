/*
 * Value type for one administration route: a route code and name, plus the query fields current,
 * limit and orderBySql. Only routeName has a getter. toString, hashCode and equals all cover all
 * six fields, so two routes are equal only when every field matches.
 */
package com.welbebex.doctor.model;

import kotlin.jvm.internal.Intrinsics;

public final class AdministrationRoute {
    private int current;
    private int id;
    private int limit;
    private String orderBySql;
    private String routeCode;
    private String routeName;

    public final String getRouteName() {
        return this.routeName;
    }

    public String toString() {
        return "AdministrationRoute(current=" + this.current + ", id=" + this.id + ", limit=" + this.limit + ", orderBySql=" + this.orderBySql + ", routeCode=" + this.routeCode + ", routeName=" + this.routeName + ")";
    }

    /**
     * Folds the fields with a multiplier of 31, in the same order equals checks them, and a null
     * string adds 0 instead of throwing. For example, current=1, id=2, limit=3 and three null
     * strings give 1, then 33, then 1026, then 31806, then 985986, then 30565566.
     */
    public int hashCode() {
        int result = Integer.hashCode(this.current);
        result = result * 31 + Integer.hashCode(this.id);
        result = result * 31 + Integer.hashCode(this.limit);
        result = result * 31 + (this.orderBySql == null ? 0 : this.orderBySql.hashCode());
        result = result * 31 + (this.routeCode == null ? 0 : this.routeCode.hashCode());
        result = result * 31 + (this.routeName == null ? 0 : this.routeName.hashCode());
        return result;
    }

    /**
     * The int fields are compared first; the strings are then compared with Intrinsics.areEqual,
     * which counts two nulls as equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof AdministrationRoute)) {
            return false;
        } else {
            AdministrationRoute route = (AdministrationRoute) other;
            if (this.current != route.current) {
                return false;
            } else if (this.id != route.id) {
                return false;
            } else if (this.limit != route.limit) {
                return false;
            } else if (!Intrinsics.areEqual(this.orderBySql, route.orderBySql)) {
                return false;
            } else if (!Intrinsics.areEqual(this.routeCode, route.routeCode)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.routeName, route.routeName);
            }
        }
    }
}
