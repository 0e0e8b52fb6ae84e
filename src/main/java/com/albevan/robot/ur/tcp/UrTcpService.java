/*
 * Converts between Polyscope TCP objects and AlbevanTcp values, reading offsets in metres and
 * radians and using the display name as the Albevan name. Several operations match TCPs by offset,
 * and all of them go through offsetIsSame, which passes both sides through the shared five-decimal
 * US-locale format before comparing. The registration checks differ in scope: the provided check
 * needs both the id and the offset to match in the contribution model, while the custom check
 * accepts any TCP in the model with a matching offset.
 */
package com.albevan.robot.ur.tcp;

import com.google.inject.Inject;
import com.albevan.robot.core.AlbevanPose;
import com.albevan.robot.core.AlbevanPoseFactory;
import com.albevan.robot.core.tcp.AlbevanTcp;
import com.albevan.robot.core.tcp.TcpNotFoundException;
import com.albevan.robot.core.tcp.TcpService;
import com.albevan.robot.ur.pose.UrAlbevanPoseFactory;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.tcp.TCPContributionModel;
import com.ur.urcap.api.domain.tcp.TCPModel;
import com.ur.urcap.api.domain.value.Pose;
import com.ur.urcap.api.domain.value.simple.Angle;
import com.ur.urcap.api.domain.value.simple.Length;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

/**
 * Maps Polyscope TCPs to Albevan TCPs: lookups by name or offset scan TCPModel, while add, get by
 * id and remove go through the contribution model.
 */
public class UrTcpService implements TcpService
{
    /**
     * Locale.US fixes '.' as the decimal separator whatever the system locale is. The pattern
     * "#.#####" keeps at most five fraction digits and drops trailing zeros, so 0.1234567 formats
     * as "0.12346" and 0.5 as "0.5".
     */
    private static final DecimalFormat TCP_OFFSET_DECIMAL_FORMAT = new DecimalFormat("#.#####", DecimalFormatSymbols.getInstance(Locale.US));

    private final TCPModel _tcpModel;
    private final TCPContributionModel _tcpContributionModel;
    private final AlbevanPoseFactory _albevanPoseFactory;
    private final UrAlbevanPoseFactory _urAlbevanPoseFactory;

    @Inject
    public UrTcpService(
            TCPModel tcpModel,
            TCPContributionModel tcpContributionModel,
            AlbevanPoseFactory albevanPoseFactory,
            UrAlbevanPoseFactory urAlbevanPoseFactory)
    {
        _tcpModel = tcpModel;
        _tcpContributionModel = tcpContributionModel;
        _albevanPoseFactory = albevanPoseFactory;
        _urAlbevanPoseFactory = urAlbevanPoseFactory;
    }

    @Override public List<AlbevanTcp> getAllTcps()
    {
        Collection<TCP> urTcps = _tcpModel.getTCPs();
        List<AlbevanTcp> tcps = new ArrayList<>();

        for (TCP urTcp : urTcps)
        {
            AlbevanTcp tcp = convertUrTcpToAlbevanTcp(urTcp);

            tcps.add(tcp);
        }

        return tcps;
    }

    @Override public boolean isProvidedTcpRegistered(AlbevanTcp tcp)
    {
        // The TCP's name is used as the contribution id, so this finds only a TCP that was
        // contributed under an id equal to that name, and its offset must also match.
        TCP urTcp = _tcpContributionModel.getTCP(tcp.getName());

        if (urTcp == null)
        {
            return false;
        }

        return offsetIsSame(urTcp.getOffset(), tcp.getTcpOffsetPose());
    }

    /**
     * Names are ignored here. The check returns true if any TCP in the whole model has the same
     * rounded offset, including TCPs this class never contributed.
     */
    @Override public boolean isCustomTcpRegistered(AlbevanTcp tcp)
    {
        Collection<TCP> urTcps = _tcpModel.getTCPs();

        for (TCP urTCP : urTcps)
        {
            if (offsetIsSame(urTCP.getOffset(), tcp.getTcpOffsetPose()))
            {
                return true;
            }
        }

        return false;
    }

    @Override public void addTcp(String id, AlbevanTcp tcp)
    {
        AlbevanPose pose = tcp.getTcpOffsetPose();

        // The contribution model stores the converted pose under the given id, with the TCP's name
        // as its display name.
        _tcpContributionModel.addTCP(id, tcp.getName(), _urAlbevanPoseFactory.toUrPose(pose));
    }

    @Override public AlbevanTcp getTcp(String id) throws TcpNotFoundException
    {
        TCP urTcp = _tcpContributionModel.getTCP(id);

        if (urTcp == null)
        {
            throw new TcpNotFoundException(String.format("No TCP with this id was found in Polyscope. Id : %s", id));
        }

        return convertUrTcpToAlbevanTcp(urTcp);
    }

    @Override public AlbevanTcp getTcpAccordingToName(String tcpName) throws TcpNotFoundException
    {
        Collection<TCP> urTcps = _tcpModel.getTCPs();

        for (TCP urTcp : urTcps)
        {
            // The first match wins. Names are compared with equals and no case folding, so "Tool"
            // and "tool" are different TCPs.
            if (urTcp.getDisplayName().equals(tcpName))
            {
                return convertUrTcpToAlbevanTcp(urTcp);
            }
        }

        throw new TcpNotFoundException(String.format("No TCP with this name was found in Polyscope. Id : %s", tcpName));
    }

    @Override public AlbevanTcp getTcpAccordingToOffset(AlbevanPose tcpOffsetPose) throws TcpNotFoundException
    {
        Collection<TCP> urTcps = _tcpModel.getTCPs();

        for (TCP urTcp : urTcps)
        {
            // The first TCP in the model's iteration order whose rounded offset matches is
            // returned, so two TCPs with equal offsets both resolve to whichever the model lists
            // first.
            if (offsetIsSame(urTcp.getOffset(), tcpOffsetPose))
            {
                return convertUrTcpToAlbevanTcp(urTcp);
            }
        }

        throw new TcpNotFoundException("No TCP with this offset was found in Polyscope.");
    }

    @Override public void removeTcp(String id)
    {
        _tcpContributionModel.removeTCP(id);
    }

    private AlbevanTcp convertUrTcpToAlbevanTcp(final TCP urTcp)
    {
        // The units are fixed to metres and radians, the same units offsetIsSame uses when reading
        // URCap offsets.
        AlbevanPose tcpOffset = new AlbevanPose(urTcp.getOffset().toArray(Length.Unit.M, Angle.Unit.RAD));
        return new AlbevanTcp(tcpOffset, urTcp.getDisplayName());
    }

    // Both offsets are rounded to 5 decimals before being compared
    protected boolean offsetIsSame(Pose urTcpPose, AlbevanPose tcpPose)
    {
        AlbevanPose urTcpOffsetConverted = _albevanPoseFactory.fromArrayWithFormat(urTcpPose.toArray(Length.Unit.M, Angle.Unit.RAD), TCP_OFFSET_DECIMAL_FORMAT);
        // The Albevan pose is read with toArray and no unit arguments, so its values are taken as
        // already in metres and radians. Under the five-decimal format, 0.1000004 becomes 0.1 and
        // matches 0.1, while 0.100006 becomes 0.10001 and does not.
        AlbevanPose tcpOffsetConverted = _albevanPoseFactory.fromArrayWithFormat(tcpPose.toArray(), TCP_OFFSET_DECIMAL_FORMAT);

        return urTcpOffsetConverted.equals(tcpOffsetConverted);
    }

    private void validateConvertedTcpOffset(AlbevanPose urTcpOffsetConverted)
    {
        for (double value : urTcpOffsetConverted.toArray())
        {
            String text = Double.toString(Math.abs(value));
            int integerPlaces = text.indexOf('.');
            int decimalPlaces = text.length() - integerPlaces - 1;

            if (decimalPlaces > 5)
            {
                throw new IllegalArgumentException("The tcp offset should be converted at 5 digits to prevent \nTCPAlreadyAddedException.");
            }
        }
    }
}
