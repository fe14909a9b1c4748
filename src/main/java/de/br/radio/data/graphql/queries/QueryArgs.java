package de.br.radio.data.graphql.queries;

import com.apollographql.apollo.api.EnumValue;
import com.apollographql.apollo.api.internal.InputFieldWriter;

import java.io.IOException;
import java.util.List;

/**
 * Stores the list reference as given, without copying it.
 */
public final class QueryArgs implements InputFieldWriter.ListWriter {
    public final int kind;
    public final List items;

    public QueryArgs(int kind, List list) {
        this.kind = kind;
        this.items = list;
    }

    /** Writes each distribution channel as its raw value; a null entry is written as null. */
    @Override
    public void write(InputFieldWriter.ListItemWriter listItemWriter) throws IOException {
        for (Object item : items) {
            listItemWriter.writeString(item != null ? ((EnumValue) item).getRawValue() : null);
        }
    }
}
