/*
 * Holds, as plain nested data classes with no logic, a user-and-group media session state and the
 * server layout behind it. MediaServiceInstance branches into media, TURN and directory server
 * sections, each given both as a single instance and as a list with a Default string and an Items
 * array, plus tracing flags. Nothing here assigns a field, so object references start as null and
 * numbers or booleans as 0 or false, and callers must null-check each step down. Several classes
 * reuse the nested names InternalNetwork, ExternalNetwork, Interna, Externa and Item, and each
 * reference resolves to the declaration in its nearest enclosing class.
 */
package com.ef.evc2015.retrofit.model.response;

/**
 * The user and group flags are primitive booleans, so an absent flag reads false, the same as an
 * explicit false.
 */
public class RawMediaState
{
    public String UserName;
    public boolean UserExists;
    public String GroupName;
    public boolean GroupExists;
    public String Roles;
    public boolean UserInGroup;
    public String UserInitialEffects;
    public String UserGroupInitialEffects;
    public String SecurityTokenBindName;
    public String SecurityTokenBindValue;
    public String JoinCode;
    /**
     * An array field with no initializer, so it is null rather than empty until something assigns
     * it.
     */
    public String[] Information;
    public String Error;
    /**
     * The only link from the session-level fields to the server tree; when it is null, none of the
     * nested server data can be reached.
     */
    public MediaServiceInstances MediaServiceInstance;

    /**
     * Each server kind appears twice: MediaServer, TurnServer and DirectoryServer use the
     * single-instance classes, while the plural fields use the list classes, which declare their
     * own, differently shaped nested types.
     */
    public static class MediaServiceInstances
    {
        public String Root;
        public String Id;
        public int Location;
        public String ExpectedMachineName;
        public String OriginatingMachineName;
        public String DiscoveryIpAndPort;
        /**
         * Resolves to RawMediaState.Mediaserver, whose Interna, Externa and KnownTurnservers are
         * separate classes from the same-named ones in Mediaservers, so values move between the
         * two forms only field by field.
         */
        public Mediaserver MediaServer;
        public Mediaservers MediaServers;
        public Turnserver TurnServer;
        public Turnservers TurnServers;
        public Directoryserver DirectoryServer;
        public Directoryservers DirectoryServers;
        public Trac Tracing;
    }

    /**
     * Default and Items are package-private and read through the getters below; Items uses
     * Mediaservers.Item, which in turn holds this class's own Interna, Externa and
     * KnownTurnservers.
     */
    public static class Mediaservers
    {
        String Default;
        Item[] Items;

        public String getDefault()
        {
            return Default;
        }

        public Item[] getItems()
        {
            // Returns the stored array itself, so changes a caller makes to its elements are seen
            // by every other reader of this object.
            return Items;
        }

        /**
         * Same fields as Turnservers.InternalNetwork but a distinct type; Mediaservers.Interna
         * below refers to this one.
         */
        public static class InternalNetwork
        {
            String IcelinkServerAddress;
            int IcelinkServerPort;
            String TurnServerServiceAddress;
            int TurnServerServicePort;

            public String getIcelinkServerAddress()
            {
                return IcelinkServerAddress;
            }

            public int getIcelinkServerPort()
            {
                return IcelinkServerPort;
            }

            public String getTurnServerServiceAddress()
            {
                return TurnServerServiceAddress;
            }

            public int getTurnServerServicePort()
            {
                return TurnServerServicePort;
            }
        }

        /**
         * The two port fields here are int, while Mediaserver.ExternalNetwork declares the same
         * ports as String, so the list form and the single-instance form read them differently.
         */
        public static class ExternalNetwork
        {
            public String PublicStateWebSyncServerScheme;
            public String PublicStateWebSyncServerAddress;
            public int PublicStateWebSyncServerPort;
            public String PublicStateWebSyncServerPathWithPrefixedForwardSlash;
            public String ServiceAddressAndPort;
            public String PublicMediaServerServiceAddress;
            public int PublicMediaServerServicePort;
            public String WebSyncFullAddress;
        }

        /**
         * Matches Mediaserver.Interna field for field, except that Network here is
         * Mediaservers.InternalNetwork, with the Icelink and TurnServer addresses and ports,
         * rather than the WebSync fields of Mediaserver.InternalNetwork.
         */
        public static class Interna
        {
            public InternalNetwork Network;
            public int VideoModel;
            public int ThreadModel;
            public int ThreadModelWorkerThreadsCount;
            public int ThreadModelWorkerThreadsEveryMS;
            public int ThreadModelWorkerThreadsPriority;
            /**
             * Two independent floats; nothing here ties the minimum to the maximum, so any range
             * checking is left to the code that reads them.
             */
            public float MinKeyFrameDistanceInSeconds;
            public float MaxKeyFrameDistanceInSeconds;
            public int Vp8CPUControl16;
            public boolean AudioPassthroughEnabled;
            public boolean AudioRecordingEnabled;
            public boolean AudioRecordingUseOgg;
            public boolean VideoRecordingEnabled;
            public boolean VideoRecordingConvertToWebM;
            public String RecordingDirectory;
            public boolean UsergroupAudioRecordingEnabled;
            public boolean UsergroupVideoRecordingEnabled;
            public boolean AudioPacketDebuggingCSV;
            public boolean SingleVp8MixPerUserGroup;
            public int MediaServerBufferInMs;
            public boolean AllowAudioPreloading;
            public boolean EnablePerformanceCounters;
            public boolean AllowAudioClientBufferedLatency;
            public boolean FMTraceEnabled;
            public boolean CaptureRtcpStatistics;
        }

        /**
         * Almost every field is public, but Network is package-private and is reached from outside
         * the package only through getNetwork().
         */
        public static class Externa
        {
            public String AutomatedConferenceManagerKey;
            public String ClientTypeKey;
            public String LogoPath;
            public int ClientVideoIncomingBandwidthLimitKB;
            public int ServerVideoOutgoingBandwidthLimitKB;
            public int ClientAudioIncomingBandwidthLimitKB;
            public int ServerAudioOutgoingBandwidthLimitKB;
            public boolean LimitClientVideoIncomingBandwidth;
            public boolean LimitServerVideoOutgoingBandwidth;
            public boolean LimitClientAudioIncomingBandwidth;
            public boolean LimitServerAudioOutgoingBandwidth;
            public boolean DisableMediaStreamKeepAlive;
            public int VideoJitterBufferLength;
            public boolean DelayDecodeOnPendingKeyFrame;
            /**
             * Declared String here but int in Mediaserver.Externa, so code moving the value
             * between the two forms has to parse or format it.
             */
            public String WebSyncRequestTimeOutMs;
            public int VideoClientRate;
            public int VideoServerRate;
            public int VideoClientHeight;
            public int VideoServerHeight;
            public int VideoClientWidth;
            public int VideoServerWidth;
            public boolean CanUseForwardErrorCorrection;
            public boolean DisableVideoStreamFEC;
            public boolean DisablePLI;
            public boolean RelyOnPLIs;
            public int VideoPercentLossToTriggerFEC;
            public String DeltaFecMaskType;
            public int DeltaFecRate;
            public boolean DeltaUseUepProtection;
            public int ForwardErrorCorrectionPercentage;
            public String KFFecMaskType;
            public int KFFecRate;
            public boolean KFUseUepProtection;
            public boolean RazorItUp;
            /**
             * Also String in this class and int in Mediaserver.Externa, with the same conversion
             * needed between them.
             */
            public String ConferenceTimeoutInMs;
            public boolean ForceClientsToUseTurnServer;
            public boolean AudioEnabledDefault;
            public boolean VideoEnabledDefault;
            public boolean UseWebSyncExtensions;
            ExternalNetwork Network;
            public String RolesKey;
            public String UserNameKey;
            public String UserEffectsKey;
            public String UserGroupNameKey;
            public String UserGroupEffectsKey;

            public ExternalNetwork getNetwork()
            {
                return Network;
            }
        }

        /**
         * Same shape as Mediaserver.KnownTurnservers but a separate type; Item.KnownTurnServers
         * below uses this one.
         */
        public static class KnownTurnservers
        {
            String Instance;
            String ReferenceId;

            public String getInstance()
            {
                return Instance;
            }

            public String getReferenceId()
            {
                return ReferenceId;
            }
        }

        /**
         * One element of Items; its Internal and External resolve to the Interna and Externa
         * declared in Mediaservers, not to the Mediaserver ones.
         */
        public static class Item
        {
            public String Root;
            public String Id;
            public int Location;
            public String ExpectedMachineName;
            public String OriginatingMachineName;
            public Interna Internal;
            public Externa External;
            /**
             * Each element carries only an Instance string and a ReferenceId string, both read
             * through getters; the array itself can be null.
             */
            public KnownTurnservers[] KnownTurnServers;
        }
    }

    /**
     * List form for TURN servers: Default and Items are public, while every field inside Item is
     * package-private and read through getters.
     */
    public static class Turnservers
    {
        public String Default;
        public Item[] Items;

        /**
         * Used by Turnservers.Interna below; it has the same fields as
         * Mediaservers.InternalNetwork but cannot be assigned to it.
         */
        public static class InternalNetwork
        {
            String IcelinkServerAddress;
            int IcelinkServerPort;
            String TurnServerServiceAddress;
            int TurnServerServicePort;

            public String getIcelinkServerAddress()
            {
                return IcelinkServerAddress;
            }

            public int getIcelinkServerPort()
            {
                return IcelinkServerPort;
            }

            public String getTurnServerServiceAddress()
            {
                return TurnServerServiceAddress;
            }

            public int getTurnServerServicePort()
            {
                return TurnServerServicePort;
            }
        }

        /**
         * Public-side counterpart of InternalNetwork, holding the same four kinds of value under
         * Public-prefixed names.
         */
        public static class ExternalNetwork
        {
            String PublicIcelinkServerAddress;
            int PublicIcelinkServerPort;
            String PublicTurnServerServiceAddress;
            int PublicTurnServerServicePort;

            public String getPublicIcelinkServerAddress()
            {
                return PublicIcelinkServerAddress;
            }

            public int getPublicIcelinkServerPort()
            {
                return PublicIcelinkServerPort;
            }

            public String getPublicTurnServerServiceAddress()
            {
                return PublicTurnServerServiceAddress;
            }

            public int getPublicTurnServerServicePort()
            {
                return PublicTurnServerServicePort;
            }
        }

        /**
         * Wraps a single Network reference; getNetwork() returns null when nothing has set it.
         */
        public static class Interna
        {
            InternalNetwork Network;

            public InternalNetwork getNetwork()
            {
                return Network;
            }
        }

        public static class Externa
        {
            ExternalNetwork Network;

            public ExternalNetwork getNetwork()
            {
                return Network;
            }
        }

        /**
         * Reaching an address takes a chain such as
         * getInternal().getNetwork().getTurnServerServiceAddress(), and either of the first two
         * calls can return null.
         */
        public static class Item
        {
            String Root;
            String Id;
            /**
             * A primitive int, so an unset Location reads as 0 and cannot be told apart from a
             * real 0.
             */
            int Location;
            String ExpectedMachineName;
            String OriginatingMachineName;
            String TurnRelayUsername;
            String TurnRelayPassword;
            Interna Internal;
            Externa External;

            public String getRoot()
            {
                return Root;
            }

            public String getId()
            {
                return Id;
            }

            public int getLocation()
            {
                return Location;
            }

            public String getExpectedMachineName()
            {
                return ExpectedMachineName;
            }

            public String getOriginatingMachineName()
            {
                return OriginatingMachineName;
            }

            public String getTurnRelayUsername()
            {
                return TurnRelayUsername;
            }

            public String getTurnRelayPassword()
            {
                return TurnRelayPassword;
            }

            public Interna getInternal()
            {
                return Internal;
            }

            public Externa getExternal()
            {
                return External;
            }
        }
    }

    /**
     * Referenced only from MediaServiceInstances.Tracing, so these flags apply at instance level
     * rather than to individual server entries.
     */
    public static class Trac
    {
        public boolean TraceEnabled;
        public String TraceDirectory;
        public boolean IncludeExceptionInfoInServiceLayer;
    }

    /**
     * List form for directory servers; Item fields are public, but the Network inside Interna and
     * Externa is package-private and is read through getNetwork().
     */
    public static class Directoryservers
    {
        public String Default;
        public Item[] Items;

        /**
         * Three service URLs kept as raw strings; nothing here parses or checks them.
         */
        public static class InternalNetwork
        {
            public String GlobalUserDirectoryServiceUrl;
            public String GlobalUserGroupDirectoryServiceUrl;
            public String GlobalAssetServiceUrl;
        }

        public static class ExternalNetwork
        {
            public String PublicGlobalUserDirectoryServiceUrl;
            public String PublicGlobalUserGroupDirectoryServiceUrl;
            public String PublicGlobalAssetServiceUrl;
        }

        public static class Interna
        {
            InternalNetwork Network;

            public InternalNetwork getNetwork()
            {
                return Network;
            }
        }

        public static class Externa
        {
            ExternalNetwork Network;

            public ExternalNetwork getNetwork()
            {
                return Network;
            }
        }

        public static class Item
        {
            public String Root;
            public String Id;
            public int Location;
            public String ExpectedMachineName;
            public String OriginatingMachineName;
            public Interna Internal;
            public Externa External;
        }
    }


    /**
     * Unlike Mediaservers.Item, this single-instance media server has no Root, Id or Location of
     * its own, only Internal, External and KnownTurnServers.
     */
    public static class Mediaserver
    {
        public Interna Internal;
        public Externa External;
        public KnownTurnservers[] KnownTurnServers;

        public static class KnownTurnservers
        {
            String Instance;
            String ReferenceId;

            public String getInstance()
            {
                return Instance;
            }

            public String getReferenceId()
            {
                return ReferenceId;
            }
        }

        public static class Item
        {
            public String Root;
            public String Id;
            public int Location;
            public String ExpectedMachineName;
            public String OriginatingMachineName;
        }

        /**
         * Internal counterpart of ExternalNetwork below, with ports typed int and names without
         * the Public prefix.
         */
        public static class InternalNetwork
        {
            public String StateWebSyncServerScheme;
            public String StateWebSyncServerAddress;
            public int StateWebSyncServerPort;
            public String StateWebSyncServerPathWithPrefixedForwardSlash;
            public String ServiceAddressAndPort;
            public String MediaServerServiceAddress;
            public int MediaServerServicePort;
            public String WebSyncFullAddress;
        }

        public static class ExternalNetwork
        {
            public String PublicStateWebSyncServerScheme;
            public String PublicStateWebSyncServerAddress;
            /**
             * Both ports in this class are String while their internal counterparts are int, so
             * numeric use needs Integer.parseInt and handling of its NumberFormatException.
             */
            public String PublicStateWebSyncServerPort;
            public String PublicStateWebSyncServerPathWithPrefixedForwardSlash;
            public String ServiceAddressAndPort;
            public String PublicMediaServerServiceAddress;
            public String PublicMediaServerServicePort;
            public String WebSyncFullAddress;
        }

        /**
         * Same fields as Mediaservers.Interna except Network, which here is
         * Mediaserver.InternalNetwork with the WebSync and media service address fields.
         */
        public static class Interna
        {
            public InternalNetwork Network;
            public int VideoModel;
            public int ThreadModel;
            public int ThreadModelWorkerThreadsCount;
            public int ThreadModelWorkerThreadsEveryMS;
            public int ThreadModelWorkerThreadsPriority;
            public float MinKeyFrameDistanceInSeconds;
            public float MaxKeyFrameDistanceInSeconds;
            public int Vp8CPUControl16;
            public boolean AudioPassthroughEnabled;
            public boolean AudioRecordingEnabled;
            public boolean AudioRecordingUseOgg;
            public boolean VideoRecordingEnabled;
            public boolean VideoRecordingConvertToWebM;
            public String RecordingDirectory;
            public boolean UsergroupAudioRecordingEnabled;
            public boolean UsergroupVideoRecordingEnabled;
            public boolean AudioPacketDebuggingCSV;
            public boolean SingleVp8MixPerUserGroup;
            public int MediaServerBufferInMs;
            public boolean AllowAudioPreloading;
            public boolean EnablePerformanceCounters;
            public boolean AllowAudioClientBufferedLatency;
            public boolean FMTraceEnabled;
            public boolean CaptureRtcpStatistics;
        }

        /**
         * Unlike Mediaservers.Externa, every field here is public, Network included, and the two
         * timeout fields are int.
         */
        public static class Externa
        {
            public String AutomatedConferenceManagerKey;
            public String ClientTypeKey;
            public String LogoPath;
            public int ClientVideoIncomingBandwidthLimitKB;
            public int ServerVideoOutgoingBandwidthLimitKB;
            public int ClientAudioIncomingBandwidthLimitKB;
            public int ServerAudioOutgoingBandwidthLimitKB;
            public boolean LimitClientVideoIncomingBandwidth;
            public boolean LimitServerVideoOutgoingBandwidth;
            public boolean LimitClientAudioIncomingBandwidth;
            public boolean LimitServerAudioOutgoingBandwidth;
            public boolean DisableMediaStreamKeepAlive;
            public int VideoJitterBufferLength;
            public boolean DelayDecodeOnPendingKeyFrame;
            /**
             * int here but String in Mediaservers.Externa; when unset it reads as 0.
             */
            public int WebSyncRequestTimeOutMs;
            public int VideoClientRate;
            public int VideoServerRate;
            public int VideoClientHeight;
            public int VideoServerHeight;
            public int VideoClientWidth;
            public int VideoServerWidth;
            public boolean CanUseForwardErrorCorrection;
            public boolean DisableVideoStreamFEC;
            public boolean DisablePLI;
            public boolean RelyOnPLIs;
            public int VideoPercentLossToTriggerFEC;
            public String DeltaFecMaskType;
            public int DeltaFecRate;
            public boolean DeltaUseUepProtection;
            public int ForwardErrorCorrectionPercentage;
            public String KFFecMaskType;
            public int KFFecRate;
            public boolean KFUseUepProtection;
            public boolean RazorItUp;
            public int ConferenceTimeoutInMs;
            public boolean ForceClientsToUseTurnServer;
            public boolean AudioEnabledDefault;
            public boolean VideoEnabledDefault;
            public boolean UseWebSyncExtensions;
            public ExternalNetwork Network;
            public String RolesKey;
            public String UserNameKey;
            public String UserEffectsKey;
            public String UserGroupNameKey;
            public String UserGroupEffectsKey;
        }
    }

    /**
     * Single TURN server: the identity fields, relay credentials, Internal and External are all
     * public here, whereas Turnservers.Item keeps the same fields package-private behind getters.
     */
    public static class Turnserver
    {
        public String Root;
        public String Id;
        public int Location;
        public String ExpectedMachineName;
        public String OriginatingMachineName;
        public String TurnRelayUsername;
        public String TurnRelayPassword;
        public Interna Internal;
        public Externa External;

        /**
         * Resolves inside Turnserver, so it is a different type from Turnservers.InternalNetwork
         * despite having the same name and fields.
         */
        public static class InternalNetwork
        {
            public String IcelinkServerAddress;
            public int IcelinkServerPort;
            public String TurnServerServiceAddress;
            public int TurnServerServicePort;
        }

        public static class ExternalNetwork
        {
            public String PublicIcelinkServerAddress;
            public int PublicIcelinkServerPort;
            public String PublicTurnServerServiceAddress;
            public int PublicTurnServerServicePort;
        }

        /**
         * Interna and Externa here hold only Network, as a public field with no getter.
         */
        public static class Interna
        {
            public InternalNetwork Network;
        }

        public static class Externa
        {
            public ExternalNetwork Network;
        }
    }

    /**
     * Single directory server whose own fields are package-private with no getters, so only code
     * in this package can read Root, Id, Location, the machine names, Internal and External.
     */
    public static class Directoryserver
    {
        String Root;
        String Id;
        int Location;
        String ExpectedMachineName;
        String OriginatingMachineName;
        Interna Internal;
        Externa External;

        public static class InternalNetwork
        {
            public String GlobalUserDirectoryServiceUrl;
            public String GlobalUserGroupDirectoryServiceUrl;
            public String GlobalAssetServiceUrl;
        }

        public static class ExternalNetwork
        {
            public String PublicGlobalUserDirectoryServiceUrl;
            public String PublicGlobalUserGroupDirectoryServiceUrl;
            public String PublicGlobalAssetServiceUrl;
        }

        /**
         * Network is read through getNetwork(), which returns null if the field was never set.
         */
        public static class Interna
        {
            InternalNetwork Network;

            public InternalNetwork getNetwork()
            {
                return Network;
            }
        }

        public static class Externa
        {
            ExternalNetwork Network;

            public ExternalNetwork getNetwork()
            {
                return Network;
            }
        }
    }
}
