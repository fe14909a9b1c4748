package de.br.radio.data.graphql.queries;

import reader.FieldReader;

/**
 * Builds the response data for the query chosen by kind, numbered as in QueryType.
 */
public final class QueryDataMapper {
    public final int kind;

    public QueryDataMapper(int kind) {
        this.kind = kind;
    }

    /**
     * Each branch reads only field 0 of its data class's field list, so every result wraps a
     * single root object. Any kind outside 0 to 5 reads TrackingConfigData.
     */
    public final Object readData(FieldReader reader) {
        switch (this.kind) {
            case 0:
                return new NodeData((NodeAsBroadcastService) reader.readObject(NodeData.fields[0], ProgramQuery$Data$Companion$invoke$1$node$1.INSTANCE));
            case 1:
                return new ProgramQueryData((StationContactNode) reader.readObject(ProgramQueryData.FIELDS[0], StationContactQuery$Data$Companion$invoke$1$node$1.INSTANCE));
            case 2:
                return new StationContactData((StationCurrentMetaDataNode) reader.readObject(StationContactData.FIELDS[0], StationCurrentMetaDataQuery$Data$Companion$invoke$1$node$1.INSTANCE));
            case 3:
                return new StationListData2((AudioBroadcastServices2) reader.readObject(StationListData2.fields[0], StationListCurrentMetaDataQuery$Data$Companion$invoke$1$audioBroadcastServices$1.INSTANCE));
            case 4:
                return new StationListData((AudioBroadcastServices) reader.readObject(StationListData.FIELDS[0], StationListQuery$Data$Companion$invoke$1$audioBroadcastServices$1.INSTANCE));
            case 5:
                return new StationNodeData((StationNode) reader.readObject(StationNodeData.FIELDS[0], StationQuery$Data$Companion$invoke$1$node$1.INSTANCE));
            default:
                return new TrackingConfigData((TrackingConfig2) reader.readObject(TrackingConfigData.RESPONSE_FIELDS[0], TrackingConfigQuery$Data$Companion$invoke$1$tackingConfig$1.INSTANCE));
        }
    }
}
