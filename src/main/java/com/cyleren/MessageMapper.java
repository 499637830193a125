/*
 * Converts job results to and from a stored record. mapBack turns a JobResult into a StoredResult
 * by copying its id, task id, task name and job type, stamping the current time and serializing
 * the result to text through the inner mapper. map goes the other way: the stored job type name
 * picks the concrete result class, the inner mapper parses the text, and the stored id is put onto
 * the rebuilt result. WhenMappings turns a job type code into the case number that map switches
 * on, and any failure while rebuilding yields null.
 */
package com.cyleren;

import kotlin.NoWhenBranchMatchedException;

/**
 * Implements the raw BiMapper, so both directions take and return Object and cast their argument;
 * a wrong argument type fails with ClassCastException.
 */
public final class MessageMapper implements BiMapper {
    public final Clock source;
    /**
     * Inner mapper used in both directions: its map serializes a JobResult to a String, and its
     * mapBack parses such a String back into a result object.
     */
    public final BiMapper<JobResult, String> mapper;

    public MessageMapper(Clock clock, BiMapper<JobResult, String> mapper) {
        this.source = clock;
        this.mapper = mapper;
    }

    /**
     * Serializes a result for storage, returning null when the input is null or the inner mapper
     * yields no text, so no record is built for it.
     */
    @Override
    public final Object mapBack(Object o) {
        JobResult input = (JobResult) o;
        String data;
        // data is assigned only after the null check passes, so the inner mapper is never called
        // with null.
        if (input != null && (data = this.mapper.map(input)) != null) {
            long id = input.getId();
            long taskId = input.getTaskId();
            String taskName = input.getTaskName();
            String jobType = input.getJobType();
            this.source.getClass();
            // The timestamp is the wall-clock time of this call, not a time taken from the result,
            // so mapping the same result twice may give different stamps.
            return new StoredResult(id, taskId, taskName, jobType, System.currentTimeMillis(), data);
        }
        return null;
    }

    // Restores the typed job result from its stored form, keeping the stored id.
    @Override
    public final Object map(Object o) {
        // A null record gives null; an argument that is not a StoredResult throws
        // ClassCastException here, outside every try block.
        StoredResult storedResult = (StoredResult) o;
        if (storedResult != null) {
            // fromName turns the stored job type name into a code; a code of 0 skips the table and
            // goes to case -1, which returns null.
            int type = JobTypes.INSTANCE.fromName(storedResult.jobType);
            // For a code of 4 the table gives CASES[Ordinals.ordinal(4)] = 1, so case 1 rebuilds a
            // LatencyResult; for 31 it gives 19 and a DeviceInfoResult.
            switch (type == 0 ? -1 : WhenMappings.CASES[Ordinals.ordinal(type)]) {
                // Cases 1 to 19 share one pattern: parse the stored text with the inner mapper,
                // cast to this case's class, return null if parsing gave null, and otherwise
                // return a copy carrying storedResult.id.
                case 1:
                    try {
                        LatencyResult latencyResult = (LatencyResult) this.mapper.mapBack(storedResult.data);
                        if (latencyResult == null) {
                            return null;
                        }
                        return LatencyResult.withId(latencyResult, storedResult.id);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 2:
                    try {
                        DownloadResult downloadResult = (DownloadResult) this.mapper.mapBack(storedResult.data);
                        if (downloadResult == null) {
                            return null;
                        }
                        return DownloadResult.withId(downloadResult, storedResult.id);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 3:
                    try {
                        UploadResult uploadResult = (UploadResult) this.mapper.mapBack(storedResult.data);
                        if (uploadResult == null) {
                            return null;
                        }
                        // UploadResult is given the id through an instance withId rather than a
                        // static helper.
                        return uploadResult.withId(storedResult.id);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 4:
                    try {
                        CellScanResult cellScanResult = (CellScanResult) this.mapper.mapBack(storedResult.data);
                        if (cellScanResult == null) {
                            return null;
                        }
                        // Classes without a withId helper are rebuilt through their constructor,
                        // copying every field of the parsed result and swapping only the first
                        // argument for the stored id.
                        return new CellScanResult(storedResult.id, cellScanResult.taskId, cellScanResult.taskName, cellScanResult.jobType, cellScanResult.endpoint, cellScanResult.timestamp, cellScanResult.count, cellScanResult.totalCount, cellScanResult.entries, cellScanResult.details);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 5:
                    try {
                        CoreResult coreResult = (CoreResult) this.mapper.mapBack(storedResult.data);
                        if (coreResult == null) {
                            return null;
                        }
                        return new CoreResult(storedResult.id, coreResult.taskId, coreResult.taskName, coreResult.jobType, coreResult.endpoint, coreResult.timestamp, coreResult.items);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 6:
                    try {
                        ServerResponseResult serverResponseResult = (ServerResponseResult) this.mapper.mapBack(storedResult.data);
                        if (serverResponseResult == null) {
                            return null;
                        }
                        return ServerResponseResult.withId(serverResponseResult, storedResult.id);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 7:
                    try {
                        VideoResult videoResult = (VideoResult) this.mapper.mapBack(storedResult.data);
                        if (videoResult == null) {
                            return null;
                        }
                        return VideoResult.withId(videoResult, storedResult.id);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 8:
                    try {
                        PublicIpResult publicIpResult = (PublicIpResult) this.mapper.mapBack(storedResult.data);
                        if (publicIpResult == null) {
                            return null;
                        }
                        return new PublicIpResult(storedResult.id, publicIpResult.taskId, publicIpResult.taskName, publicIpResult.jobType, publicIpResult.endpoint, publicIpResult.timestamp, publicIpResult.payload);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 9:
                    try {
                        TracerouteResult tracerouteResult = (TracerouteResult) this.mapper.mapBack(storedResult.data);
                        if (tracerouteResult == null) {
                            return null;
                        }
                        return new TracerouteResult(storedResult.id, tracerouteResult.taskId, tracerouteResult.taskName, tracerouteResult.jobType, tracerouteResult.endpoint, tracerouteResult.timestamp, tracerouteResult.records, tracerouteResult.events, tracerouteResult.status, tracerouteResult.details);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 10:
                    try {
                        UdpResult udpResult = (UdpResult) this.mapper.mapBack(storedResult.data);
                        if (udpResult == null) {
                            return null;
                        }
                        return UdpResult.withId(udpResult, storedResult.id);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 11:
                    try {
                        WifiScanResult wifiScanResult = (WifiScanResult) this.mapper.mapBack(storedResult.data);
                        if (wifiScanResult == null) {
                            return null;
                        }
                        return WifiScanResult.withId(wifiScanResult, storedResult.id);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 12:
                    try {
                        SchedulerInfoResult schedulerInfoResult = (SchedulerInfoResult) this.mapper.mapBack(storedResult.data);
                        if (schedulerInfoResult == null) {
                            return null;
                        }
                        return SchedulerInfoResult.withId(schedulerInfoResult, storedResult.id);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 13:
                    try {
                        FlushConnectionResult flushConnectionResult = (FlushConnectionResult) this.mapper.mapBack(storedResult.data);
                        if (flushConnectionResult == null) {
                            return null;
                        }
                        return FlushConnectionResult.withId(flushConnectionResult, storedResult.id);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 14:
                    try {
                        IcmpResult icmpResult = (IcmpResult) this.mapper.mapBack(storedResult.data);
                        if (icmpResult == null) {
                            return null;
                        }
                        return new IcmpResult(storedResult.id, icmpResult.taskId, icmpResult.taskName, icmpResult.jobType, icmpResult.endpoint, icmpResult.timestamp, icmpResult.payload);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 15:
                    try {
                        CellListResult cellListResult = (CellListResult) this.mapper.mapBack(storedResult.data);
                        if (cellListResult == null) {
                            return null;
                        }
                        return new CellListResult(storedResult.id, cellListResult.taskId, cellListResult.taskName, cellListResult.jobType, cellListResult.endpoint, cellListResult.timestamp, cellListResult.entries);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 16:
                    try {
                        WifiListResult wifiListResult = (WifiListResult) this.mapper.mapBack(storedResult.data);
                        if (wifiListResult == null) {
                            return null;
                        }
                        return new WifiListResult(storedResult.id, wifiListResult.taskId, wifiListResult.taskName, wifiListResult.jobType, wifiListResult.endpoint, wifiListResult.timestamp, wifiListResult.entries);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 17:
                    try {
                        AppListResult appListResult = (AppListResult) this.mapper.mapBack(storedResult.data);
                        if (appListResult == null) {
                            return null;
                        }
                        return new AppListResult(storedResult.id, appListResult.taskId, appListResult.taskName, appListResult.jobType, appListResult.endpoint, appListResult.timestamp, appListResult.entries, appListResult.details);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 18:
                    try {
                        WebPageResult webPageResult = (WebPageResult) this.mapper.mapBack(storedResult.data);
                        if (webPageResult == null) {
                            return null;
                        }
                        // WebPageResult's constructor takes startTime before jobType, unlike the
                        // other constructors here, so keep this argument order when editing.
                        return new WebPageResult(storedResult.id, webPageResult.taskId, webPageResult.taskName, webPageResult.startTime, webPageResult.jobType, webPageResult.endpoint, webPageResult.payload);
                    } catch (Exception ignored) {
                        return null;
                    }
                case 19:
                    try {
                        DeviceInfoResult deviceInfoResult = (DeviceInfoResult) this.mapper.mapBack(storedResult.data);
                        if (deviceInfoResult == null) {
                            return null;
                        }
                        return DeviceInfoResult.withId(deviceInfoResult, storedResult.id);
                    } catch (Exception ignored) {
                        return null;
                    }
                // Case -1 (code 0) and table values 20 to 31 have no branch that rebuilds a
                // result; they return null just as a failed parse does, so callers cannot tell the
                // two apart.
                case -1:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                    return null;
                // Reached only by a value the table never assigns, such as 0 from a slot left
                // unset; it throws NoWhenBranchMatchedException instead of returning null.
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        return null;
    }

    /**
     * Lookup table from a job type code's ordinal position to the case number used in map, filled
     * once when the class is first used. Adding a job type needs both a slot here and a matching
     * case, or map reaches default and throws.
     */
    public static final class WhenMappings {
        public static final int[] CASES;

        static {
            // Sized by Ordinals.values(31).length, so every index from Ordinals.ordinal must fall
            // inside it or the assignments below throw ArrayIndexOutOfBoundsException.
            int[] mapping = new int[Ordinals.values(31).length];
            // Codes 1 to 31 are each assigned once, in case-number order rather than code order:
            // code 4 gets case 1, code 5 case 2, code 18 case 3.
            mapping[Ordinals.ordinal(4)] = 1;
            mapping[Ordinals.ordinal(5)] = 2;
            mapping[Ordinals.ordinal(18)] = 3;
            mapping[Ordinals.ordinal(6)] = 4;
            mapping[Ordinals.ordinal(2)] = 5;
            mapping[Ordinals.ordinal(3)] = 6;
            mapping[Ordinals.ordinal(13)] = 7;
            mapping[Ordinals.ordinal(19)] = 8;
            mapping[Ordinals.ordinal(21)] = 9;
            mapping[Ordinals.ordinal(14)] = 10;
            mapping[Ordinals.ordinal(15)] = 11;
            mapping[Ordinals.ordinal(16)] = 12;
            mapping[Ordinals.ordinal(17)] = 13;
            mapping[Ordinals.ordinal(25)] = 14;
            mapping[Ordinals.ordinal(26)] = 15;
            mapping[Ordinals.ordinal(27)] = 16;
            mapping[Ordinals.ordinal(28)] = 17;
            mapping[Ordinals.ordinal(29)] = 18;
            mapping[Ordinals.ordinal(31)] = 19;
            // From here codes get cases 20 to 31, which map answers with null.
            mapping[Ordinals.ordinal(1)] = 20;
            mapping[Ordinals.ordinal(10)] = 21;
            mapping[Ordinals.ordinal(11)] = 22;
            mapping[Ordinals.ordinal(12)] = 23;
            mapping[Ordinals.ordinal(22)] = 24;
            mapping[Ordinals.ordinal(7)] = 25;
            mapping[Ordinals.ordinal(8)] = 26;
            mapping[Ordinals.ordinal(9)] = 27;
            mapping[Ordinals.ordinal(23)] = 28;
            mapping[Ordinals.ordinal(24)] = 29;
            mapping[Ordinals.ordinal(30)] = 30;
            mapping[Ordinals.ordinal(20)] = 31;
            CASES = mapping;
        }
    }
}
