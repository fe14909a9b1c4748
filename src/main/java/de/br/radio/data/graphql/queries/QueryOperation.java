package de.br.radio.data.graphql.queries;

import com.apollographql.apollo.api.q_2;
import com.apollographql.apollo.api.s_2;
import com.apollographql.apollo.api.t_2;
import com.apollographql.apollo.api.internal.c_2;

import java.util.LinkedHashMap;
import java.util.Map;

/** Variables of the query selected by kind; optional inputs are only sent when defined. */
public final class QueryOperation extends s_2 {
    public final int kind;
    public final t_2 variables;

    /**
     * kind must match the runtime class of operation. A mismatch throws ClassCastException on the
     * first d() or e() call.
     */
    public QueryOperation(t_2 operation, int kind) {
        super();
        this.kind = kind;
        this.variables = operation;
    }

    @Override
    public final c_2 d() {
        // Unlike QueryType there is no tracking-config branch here. Every kind other than 0 to 4
        // casts to StationQuery.
        switch (this.kind) {
            case 0:
                return new ResponseMarshaller((ProgramQuery) this.variables, 8);
            case 1:
                return new ResponseMarshaller((StationContactQuery) this.variables, 11);
            case 2:
                return new ResponseMarshaller((StationCurrentMetaDataQuery) this.variables, 14);
            case 3:
                return new ResponseMarshaller((StationListCurrentMetaDataQuery) this.variables, 17);
            case 4:
                return new ResponseMarshaller((StationListQuery) this.variables, 20);
            default:
                return new ResponseMarshaller((StationQuery) this.variables, 23);
        }
    }

    @Override
    public final Map e() {
        // Each call returns a new LinkedHashMap, so the order of keys is the order they are put.
        // For kind 0 that is id, startDate, then distributionChannel.
        switch (this.kind) {
            case 0: {
                LinkedHashMap map = new LinkedHashMap();
                ProgramQuery programQuery = (ProgramQuery) this.variables;
                // id and startDate are always put, even when null, since LinkedHashMap accepts
                // null values.
                map.put("id", programQuery.id);
                map.put("startDate", programQuery.startDate);
                q_2 distributionChannel = programQuery.distributionChannel;
                // The key is added only when flag b is set. Otherwise it is absent altogether,
                // which is not the same as present with a null value.
                if (distributionChannel.b) {
                    map.put("distributionChannel", distributionChannel.a);
                }
                return map;
            }
            case 1: {
                LinkedHashMap map = new LinkedHashMap();
                map.put("id", ((StationContactQuery) this.variables).id);
                return map;
            }
            case 2: {
                LinkedHashMap map = new LinkedHashMap();
                StationCurrentMetaDataQuery stationCurrentMetaDataQuery = (StationCurrentMetaDataQuery) this.variables;
                map.put("id", stationCurrentMetaDataQuery.id);
                q_2 distributionChannel = stationCurrentMetaDataQuery.distributionChannel;
                if (distributionChannel.b) {
                    map.put("distributionChannel", distributionChannel.a);
                }
                return map;
            }
            case 3: {
                LinkedHashMap map = new LinkedHashMap();
                StationListCurrentMetaDataQuery stationListCurrentMetaDataQuery = (StationListCurrentMetaDataQuery) this.variables;
                // Kinds 3 and 4 take no id. The map is empty when neither flag is set.
                q_2 selectedDistributionChannels = stationListCurrentMetaDataQuery.selectedDistributionChannels;
                if (selectedDistributionChannels.b) {
                    map.put("selectedDistributionChannels", selectedDistributionChannels.a);
                }
                q_2 distributionChannel = stationListCurrentMetaDataQuery.distributionChannel;
                if (distributionChannel.b) {
                    map.put("distributionChannel", distributionChannel.a);
                }
                return map;
            }
            case 4: {
                LinkedHashMap map = new LinkedHashMap();
                StationListQuery stationListQuery = (StationListQuery) this.variables;
                q_2 selectedDistributionChannels = stationListQuery.selectedDistributionChannels;
                if (selectedDistributionChannels.b) {
                    map.put("selectedDistributionChannels", selectedDistributionChannels.a);
                }
                q_2 distributionChannel = stationListQuery.distributionChannel;
                if (distributionChannel.b) {
                    map.put("distributionChannel", distributionChannel.a);
                }
                return map;
            }
            default: {
                LinkedHashMap map = new LinkedHashMap();
                StationQuery stationQuery = (StationQuery) this.variables;
                map.put("id", stationQuery.id);
                q_2 distributionChannel = stationQuery.distributionChannel;
                if (distributionChannel.b) {
                    map.put("distributionChannel", distributionChannel.a);
                }
                // Checked after distributionChannel, so previousHours always comes last when
                // present.
                q_2 previousHours = stationQuery.previousHours;
                if (previousHours.b) {
                    map.put("previousHours", previousHours.a);
                }
                return map;
            }
        }
    }
}
