/*
 * Gives each kind its GraphQL operation name, which name() reports; 0 to 5 select the six query
 * names and any other value gives TrackingConfigQuery.
 */
package de.br.radio.data.graphql.queries;

import com.apollographql.apollo.api.OperationName;

public final class QueryType implements OperationName {
    public final int kind;

    public QueryType(int kind) {
        this.kind = kind;
    }

    public final String operationName() {
        switch (this.kind) {
            case 0:
                return "ProgramQuery";
            case 1:
                return "StationContactQuery";
            case 2:
                return "StationCurrentMetaDataQuery";
            case 3:
                return "StationListCurrentMetaDataQuery";
            case 4:
                return "StationListQuery";
            case 5:
                return "StationQuery";
            default:
                return "TrackingConfigQuery";
        }
    }

    @Override
    public String name() {
        // OperationName's contract method; it delegates, so both methods always return the same
        // string.
        return operationName();
    }
}
