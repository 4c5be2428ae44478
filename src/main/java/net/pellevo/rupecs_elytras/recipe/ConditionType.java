/*
 * Kinds of NBT check an ingredient condition can make, sent over the network as enum values.
 */
package net.pellevo.rupecs_elytras.recipe;

    public enum ConditionType {
        INT_EQUAL,
        INT_LOWER,
        INT_HIGHER,
        TAG_EXISTS
    }
