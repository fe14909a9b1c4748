package de.br.radio.data.graphql.queries;

import java.util.List;

/**
 * Stores the list reference as given, without copying it.
 */
public final class QueryArgs {
    public final int kind;
    public final List items;

    public QueryArgs(int kind, List list) {
        this.kind = kind;
        this.items = list;
    }
}
